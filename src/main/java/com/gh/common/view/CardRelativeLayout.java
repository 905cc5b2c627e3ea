/*
 * Paints a frame over a RelativeLayout using eight drawables, four corners and four edges, with
 * sizes read from the CardLayout attributes. Unlike a padded layout, it never changes padding or
 * measurement, so the children are not moved inside the frame by this class. When isReverse is
 * set, the frame is mirrored vertically: the bottom-row pieces are painted in the top strip, the
 * top-row pieces in the bottom strip, and the side strips are skipped.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gh.gamecenter.R;

public class CardRelativeLayout extends RelativeLayout {

    /**
     * There is no center piece here; the bottom strip always uses bottomDrawable or, when
     * reversed, topDrawable.
     */
    private Drawable mLeftDrawable, topDrawable, mRightDrawable, bottomDrawable;
    private Drawable leftTopDrawable, rightTopDrawable, leftBottomDrawable, rightBottomDrawable;
    private boolean isReverse;
    private boolean isTran;

    /**
     * Side thicknesses in pixels; they are set only from attributes and no setter changes them.
     */
    private int mLeft, mTop, mRight, mBottom;

    public CardRelativeLayout(Context context) {
        this(context, null);
    }

    public CardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this call nothing would be painted.
        setWillNotDraw(false);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardLayout);
            // When no attrs are given, isReverse stays false and all thicknesses are zero, so
            // nothing is drawn.
            mLeft = ta.getDimensionPixelSize(R.styleable.CardLayout_card_left, 0);
            mTop = ta.getDimensionPixelSize(R.styleable.CardLayout_card_top, 0);
            mRight = ta.getDimensionPixelSize(R.styleable.CardLayout_card_right, 0);
            mBottom = ta.getDimensionPixelSize(R.styleable.CardLayout_card_bottom, 0);
            isTran = ta.getBoolean(R.styleable.CardLayout_card_tran, false);
            // Defaults to false when the layout does not set it; true mirrors the frame
            // vertically.
            isReverse = ta.getBoolean(R.styleable.CardLayout_card_reverse, false);
            ta.recycle();
        }

        // Without attrs isTran stays false, so the plain drawable set is loaded.
        if (isTran) {
            mLeftDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_left);
            topDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_top);
            mRightDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_right);
            bottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_bottom);
            leftTopDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_left_top_square);
            rightTopDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_right_top_square);
            leftBottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_left_bottom_square);
            rightBottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_tran_right_bottom_square);
        } else {
            mLeftDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_left);
            topDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_top);
            mRightDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_right);
            bottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_bottom);
            leftTopDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_left_top_square);
            rightTopDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_right_top_square);
            leftBottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_left_bottom_square);
            rightBottomDrawable = ContextCompat.getDrawable(context, com.gh.assistant.R.drawable.frame_right_bottom_square);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Side strips fill the space between the top and bottom strips, e.g. height 200 with top 6
        // and bottom 8 gives y 6 to 192; they are not drawn at all when reversed.
        if (!isReverse) {
            if (mLeft != 0 && mLeftDrawable != null) {
                mLeftDrawable.setBounds(0, mTop, mLeft, getHeight() - mBottom);
                mLeftDrawable.draw(canvas);
            }

            if (mRight != 0 && mRightDrawable != null) {
                mRightDrawable.setBounds(getWidth() - mRight, mTop, getWidth(), getHeight() - mBottom);
                mRightDrawable.draw(canvas);
            }
        }

        // The corners are drawn whenever mTop is non-zero, even if mLeft or mRight is 0, in which
        // case the corner bounds have zero width.
        if (mTop != 0) {
            // Reversed: the bottom-row drawables are placed in the top strip, giving an
            // upside-down frame.
            if (isReverse) {
                if (leftBottomDrawable != null) {
                    leftBottomDrawable.setBounds(0, 0, mLeft, mTop);
                    leftBottomDrawable.draw(canvas);
                }

                if (bottomDrawable != null) {
                    bottomDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                    bottomDrawable.draw(canvas);
                }

                if (rightBottomDrawable != null) {
                    rightBottomDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                    rightBottomDrawable.draw(canvas);
                }
            } else {
                if (leftTopDrawable != null) {
                    leftTopDrawable.setBounds(0, 0, mLeft, mTop);
                    leftTopDrawable.draw(canvas);
                }

                if (topDrawable != null) {
                    topDrawable.setBounds(mLeft, 0, getWidth() - mRight, mTop);
                    topDrawable.draw(canvas);
                }

                if (rightTopDrawable != null) {
                    rightTopDrawable.setBounds(getWidth() - mRight, 0, getWidth(), mTop);
                    rightTopDrawable.draw(canvas);
                }
            }
        }

        // Bottom strip spans from getHeight() minus mBottom to the bottom edge, e.g. height 200
        // with mBottom 8 gives y 192 to 200.
        if (mBottom != 0) {
            // Reversed: the top-row drawables fill the bottom strip, mirroring the top strip
            // above.
            if (isReverse) {
                if (leftTopDrawable != null) {
                    leftTopDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                    leftTopDrawable.draw(canvas);
                }

                if (topDrawable != null) {
                    topDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    topDrawable.draw(canvas);
                }

                if (rightTopDrawable != null) {
                    rightTopDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                    rightTopDrawable.draw(canvas);
                }

            } else {
                if (leftBottomDrawable != null) {
                    leftBottomDrawable.setBounds(0, getHeight() - mBottom, mLeft, getHeight());
                    leftBottomDrawable.draw(canvas);
                }

                if (bottomDrawable != null) {
                    bottomDrawable.setBounds(mLeft, getHeight() - mBottom, getWidth() - mRight, getHeight());
                    bottomDrawable.draw(canvas);
                }

                if (rightBottomDrawable != null) {
                    rightBottomDrawable.setBounds(getWidth() - mRight, getHeight() - mBottom, getWidth(), getHeight());
                    rightBottomDrawable.draw(canvas);
                }
            }
        }
    }
}
