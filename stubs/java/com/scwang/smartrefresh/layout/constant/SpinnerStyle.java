// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header or footer moves
// while pulled (its ordinal is the srlClassicsSpinnerStyle attribute's value).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
