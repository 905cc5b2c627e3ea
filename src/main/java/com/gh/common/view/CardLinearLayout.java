/*
 * Paints a frame around a LinearLayout's content, using nine drawables: four corners, four edges
 * and a center piece. The thickness of each side is read from the CardLayout attributes and added
 * onto the view's padding, so the children sit inside the frame. The thickness setters keep that
 * padding in step by removing the old thickness and adding the new one. onDraw chooses a drawing
 * branch from which sides are non-zero, and onMeasure enlarges the height spec by the top and
 * bottom thicknesses.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.gh.gamecenter.R;

public class CardLinearLayout extends LinearLayout {

    /**
     * Edge and corner pieces of the frame; mCenterDrawable takes the place of mBottomDrawable in
     * the bottom strip when isBottom is false.
     */
    private Drawable mLeftDrawable, mTopDrawable, mRightDrawable, mBottomDrawable, mCenterDrawable;
    private Drawable mLeftTopDrawable, mRightTopDrawable, mLeftBottomDrawable, mRightBottomDrawable;
    /**
     * Starts true in init; picks whether the bottom strip is painted with mBottomDrawable or
     * mCenterDrawable.
     */
    private boolean isBottom;
    private boolean isTran;

    /**
     * Side thicknesses in pixels, each already included in the current padding; the setters rely
     * on padding always equalling base padding plus thickness.
     */
    private int mLeft, mTop, mRight, mBottom;

    public CardLinearLayout(Context context) {
        this(context, null);
    }

    public CardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this call the frame would never be painted.
        setWillNotDraw(false);

        isBottom = true;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardLayout);
            mLeft = ta.getDimensionPixelSize(R.styleable.CardLayout_card_left, 0);
            mTop = ta.getDimensionPixelSize(R.styleable.CardLayout_card_top, 0);
            mRight = ta.getDimensionPixelSize(R.styleable.CardLayout_card_right, 0);
            mBottom = ta.getDimensionPixelSize(R.styleable.CardLayout_card_bottom, 0);
            isTran = ta.getBoolean(R.styleable.CardLayout_card_tran, false);
            ta.recycle();
        }

        // Thickness is added on top of any XML padding, e.g. padding 8 with card_left 6 gives a
        // left padding of 14. With null attrs every thickness is 0 and the padding is unchanged.
        setPadding(getPaddingLeft() + mLeft, getPaddingTop() + mTop, getPaddingRight() + mRight, getPaddingBottom() + mBottom);
        // isTran picks the translucent set of drawables; both sets fill the same nine slots.
        if (isTran) {
            mLeftDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_left);
            mTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_top);
            mRightDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_right);
            mBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_bottom);
            mCenterDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_center);
            mLeftTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_left_top_square);
            mRightTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_right_top_square);
            mLeftBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_left_bottom_square);
            mRightBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_tran_right_bottom_square);
        } else {
            mLeftDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_left);
            mTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_top);
            mRightDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_right);
            mBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_bottom);
            mCenterDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_center);
            mLeftTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_left_top_square);
            mRightTopDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_right_top_square);
            mLeftBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_left_bottom_square);
            mRightBottomDrawable = ContextCompat.getDrawable(getContext(), com.gh.assistant.R.drawable.frame_right_bottom_square);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Branches are tested in order: all four sides, then top without bottom, then bottom
        // without top, then left and right only. Every branch needs both mLeft and mRight
        // non-zero, so when either is 0 nothing is drawn at all.
        if (mLeft != 0 && mTop != 0 && mRight != 0 && mBottom != 0) {
            if (mLeftTopDrawable != null) {
                // Corners fill the mLeft by mTop box at each corner and edges span the gap between
                // them, e.g. width 300 with mLeft 10 and mRight 10 puts the top edge at x 10 to
                // 290.
                mLeftTopDrawable.setBounds(0, 0, mLeft, mTop);
                mLeftTopDrawable.draw(canvas);
            }

            if (mTopDrawable != null) {
                mTopDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                mTopDrawable.draw(canvas);
            }

            if (mRightTopDrawable != null) {
                mRightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                mRightTopDrawable.draw(canvas);
            }

            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }

            if (mLeftBottomDrawable != null) {
                mLeftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                mLeftBottomDrawable.draw(canvas);
            }

            // Both drawables get the same rectangle; only the flag decides which one is painted.
            if (isBottom) {
                if (mBottomDrawable != null) {
                    mBottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mBottomDrawable.draw(canvas);
                }
            } else {
                if (mCenterDrawable != null) {
                    mCenterDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mCenterDrawable.draw(canvas);
                }
            }

            if (mRightBottomDrawable != null) {
                mRightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                mRightBottomDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mTop != 0 && mRight != 0) {
            if (mLeftTopDrawable != null) {
                mLeftTopDrawable.setBounds(0, 0, mLeft, mTop);
                mLeftTopDrawable.draw(canvas);
            }

            if (mTopDrawable != null) {
                mTopDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                mTopDrawable.draw(canvas);
            }

            if (mRightTopDrawable != null) {
                mRightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                mRightTopDrawable.draw(canvas);
            }

            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight());
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight());
                mRightDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mBottom != 0 && mRight != 0) {
            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, 0, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, 0, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }

            if (mLeftBottomDrawable != null) {
                mLeftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                mLeftBottomDrawable.draw(canvas);
            }

            if (isBottom) {
                if (mBottomDrawable != null) {
                    mBottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mBottomDrawable.draw(canvas);
                }
            } else {
                if (mCenterDrawable != null) {
                    mCenterDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    mCenterDrawable.draw(canvas);
                }
            }

            if (mRightBottomDrawable != null) {
                mRightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                mRightBottomDrawable.draw(canvas);
            }
        } else if (mLeft != 0 && mRight != 0){
            if (mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, 0, mLeft, getHeight());
                mLeftDrawable.draw(canvas);
            }

            if (mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, 0, getWidth(), getHeight());
                mRightDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the mode but adds the vertical thickness to the size, e.g. EXACTLY 200 with top 6
        // and bottom 8 becomes EXACTLY 214.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mTop + mBottom, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the flag and does not call invalidate, so the change appears on the next draw.
     */
    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    /**
     * setPadding must run before the fields are overwritten, because it subtracts the old
     * thickness, e.g. left padding 14 with mLeft 6 and a new left of 4 becomes 12.
     */
    public void setShadow(int left, int top, int right, int bottom) {
        setPadding(getPaddingLeft() - mLeft + left, getPaddingTop() - mTop + top, getPaddingRight() - mRight + right, getPaddingBottom() - mBottom + bottom);
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public int getmLeft() {
        return mLeft;
    }

    /**
     * Same swap as setShadow but for one side; the other paddings are passed through unchanged.
     */
    public void setmLeft(int mLeft) {
        setPadding(getPaddingLeft() - this.mLeft + mLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        this.mLeft = mLeft;
    }

    public int getmTop() {
        return mTop;
    }

    /**
     * Replaces only the top thickness in the padding before storing the new value.
     */
    public void setmTop(int mTop) {
        setPadding(getPaddingLeft(), getPaddingTop() - this.mTop + mTop, getPaddingRight(), getPaddingBottom());
        this.mTop = mTop;
    }

    public int getmRight() {
        return mRight;
    }

    /**
     * Replaces only the right thickness in the padding before storing the new value.
     */
    public void setmRight(int mRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - this.mRight + mRight, getPaddingBottom());
        this.mRight = mRight;
    }

    public int getmBottom() {
        return mBottom;
    }

    /**
     * Replaces only the bottom thickness in the padding; the new value is also used in onMeasure.
     */
    public void setmBottom(int mBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - this.mBottom + mBottom);
        this.mBottom = mBottom;
    }
}
