/*
 * Draws a shadow frame from nine drawables into a padding band around its children. Inset sizes
 * come from the CardLayout XML attributes or from the setters, and each is added to the view's
 * padding so children lay out inside the band. onDraw picks which corners and edges to paint from
 * which insets are nonzero, and the bottom edge uses either the bottom or the center drawable
 * depending on the bottom flag. onMeasure also enlarges the height it is offered by the top and
 * bottom insets.
 */
package com.gh.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gh.assistant.R;

/**
 * 在该View上绘制阴影
 */
public class CardLinearLayout extends LinearLayout {

    /**
     * Edge strips, stretched along each side between the corner pieces.
     */
    private Drawable mLeftDrawable;
    private Drawable mTopDrawable;
    private Drawable mRightDrawable;
    private Drawable mBottomDrawable;

    /**
     * Painted in the bottom strip instead of the bottom drawable when isBottom is false.
     */
    private Drawable mCenterDrawable;

    /**
     * Corner pieces, each sized to the two insets that meet there.
     */
    private Drawable mLeftTopDrawable;
    private Drawable mRightTopDrawable;
    private Drawable mLeftBottomDrawable;
    private Drawable mRightBottomDrawable;

    /**
     * Frame thickness per side in pixels; each is also counted in the current padding, so the
     * setters must remove the old value before adding the new one.
     */
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    /**
     * Chooses the drawable for the bottom strip; init starts it as true.
     */
    private boolean isBottom;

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
        // LinearLayout skips onDraw when it has no background, so without this the frame would
        // never be painted.
        setWillNotDraw(false);
        isBottom = true;
        mLeftDrawable = getContext().getResources().getDrawable(R.drawable.frame_left);
        mTopDrawable = getContext().getResources().getDrawable(R.drawable.frame_top);
        mRightDrawable = getContext().getResources().getDrawable(R.drawable.frame_right);
        mBottomDrawable = getContext().getResources().getDrawable(R.drawable.frame_bottom);
        mCenterDrawable = getContext().getResources().getDrawable(R.drawable.frame_center);
        mLeftTopDrawable = getContext().getResources().getDrawable(R.drawable.frame_left_top_square);
        mRightTopDrawable = getContext().getResources().getDrawable(R.drawable.frame_right_top_square);
        mLeftBottomDrawable = getContext().getResources().getDrawable(R.drawable.frame_left_bottom_square);
        mRightBottomDrawable = getContext().getResources().getDrawable(R.drawable.frame_right_bottom_square);

        // attrs is null when the view is built from code; the insets then stay 0 and nothing is
        // drawn until setShadow or the setters give them values.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardLayout);
            mLeft = ta.getDimensionPixelSize(R.styleable.CardLayout_card_left, 0);
            mTop = ta.getDimensionPixelSize(R.styleable.CardLayout_card_top, 0);
            mRight = ta.getDimensionPixelSize(R.styleable.CardLayout_card_right, 0);
            mBottom = ta.getDimensionPixelSize(R.styleable.CardLayout_card_bottom, 0);
            ta.recycle();
        }

        // Adds the insets to any padding already set, so children sit inside the frame: XML
        // padding 8 with card_left 4 gives a left padding of 12.
        setPadding(getPaddingLeft() + mLeft, getPaddingTop() + mTop, getPaddingRight() + mRight, getPaddingBottom() + mBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Full frame when all four insets are nonzero. With width 200 and left and right insets of
        // 10, the top strip spans x 10 to 190 between the corners.
        if (mLeft != 0 && mTop != 0 && mRight != 0 && mBottom != 0) {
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

            // The bottom strip is the bottom drawable by default and the center drawable after
            // setBottom(false).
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
        } else if (mLeft != 0 && mRight != 0) {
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
        // Keeps the mode and adds both insets to the offered height: AT_MOST 500 with top 10 and
        // bottom 12 becomes AT_MOST 522.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mTop + mBottom, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the flag; nothing here invalidates the view, so the new strip appears on the
     * next redraw.
     */
    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setShadow(int left, int top, int right, int bottom) {
        // Swaps old insets for new in the padding before the fields change, since the old values
        // are read here: left padding 12 with mLeft 4 set to 6 becomes 14.
        setPadding(getPaddingLeft() - mLeft + left, getPaddingTop() - mTop + top, getPaddingRight() - mRight + right, getPaddingBottom() - mBottom + bottom);
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
    }

    /**
     * Same swap as setShadow for one side; setmTop, setmRight and setmBottom below follow the same
     * pattern.
     */
    public void setmLeft(int mLeft) {
        setPadding(getPaddingLeft() - this.mLeft + mLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        this.mLeft = mLeft;
    }

    public void setmTop(int mTop) {
        setPadding(getPaddingLeft(), getPaddingTop() - this.mTop + mTop, getPaddingRight(), getPaddingBottom());
        this.mTop = mTop;
    }

    public void setmRight(int mRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - this.mRight + mRight, getPaddingBottom());
        this.mRight = mRight;
    }

    public void setmBottom(int mBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - this.mBottom + mBottom);
        this.mBottom = mBottom;
    }

    /**
     * Returns only the frame inset, not the whole padding.
     */
    public int getmLeft() {
        return mLeft;
    }

    public int getmTop() {
        return mTop;
    }

    public int getmRight() {
        return mRight;
    }

    public int getmBottom() {
        return mBottom;
    }
}
