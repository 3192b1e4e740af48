/*
 * Draws a filled circle with centred text, taking its size, colours and text from XML attributes.
 * onSizeChanged fits the circle to the view's shorter side, and draw paints the circle first, then
 * the text. The text size is derived from the circleSize attribute. The one-argument constructor
 * skips init, so both paints keep their default settings and the text stays "A".
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;

public class CircleCharacter extends View {

    private Paint mPaint = new Paint();
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private int mSize = 0;
    private int x = 0;
    private int y = 0;
    private float mRadius = 0;
    private int mBColor = 0;
    private int mTextColor = 0;
    private String mContent = "A";


    public CircleCharacter(Context context) {
        super(context);
    }

    public CircleCharacter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleCharacter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleCharacter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attributeSet) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CircleCharacter, 0, 0);

        try {
            // circleSize falls back to 20 px when the attribute is absent.
            mSize = typedArray.getDimensionPixelSize(R.styleable.CircleCharacter_circleSize, 20);
            mBColor = typedArray.getColor(R.styleable.CircleCharacter_circleColor, 0xffeeeeee);
            mTextColor = typedArray.getColor(R.styleable.CircleCharacter_circleTextColor, 0xff111111);
            // Without a circleText attribute this becomes null, and draw then shows only the
            // circle.
            mContent = typedArray.getString(R.styleable.CircleCharacter_circleText);
        } finally {
            typedArray.recycle();
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBColor);
        mPaint.setAntiAlias(true);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The size in px over scaledDensity: 60 px gives 20 at 3.0 and about 22.9 at 2.625. The
        // result is used as a pixel text size.
        float sp = mSize / displayMetrics.scaledDensity;
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(sp);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontHelper.getInstance().getTypeface(4));
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both coordinates take the shorter side, so the circle sits in a square at the top-left.
        // For a 100 by 60 view, the centre is (30, 30) and the radius is 30.
        this.x = Math.min(w, h);
        this.y = Math.min(w, h);
        // Integer division runs before the float assignment, so a 61 px side gives a radius of 30.
        mRadius = x / 2;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCircle(canvas);
        // Text is drawn after the circle so it stays on top; null or empty text skips it.
        if (mContent != null && !mContent.equals("")){
            drawContent(canvas, mContent, mSize);
        }
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(x / 2, y / 2, mRadius, mPaint);
    }

    private void drawContent(Canvas canvas, String s, int size) {
        if (s.length() > 0) {
            Rect rect = new Rect();
            // Only the first character's bounds are measured, and the baseline is lowered by a
            // third of that height to centre the glyphs vertically. For example, a 15 px glyph
            // height with centre y = 30 gives a baseline of 35.
            mTextPaint.getTextBounds(s, 0, 1, rect);
            canvas.drawText(s, 0, s.length(), x / 2, y / 2 + rect.height()/3, mTextPaint);
        }

    }

    public void setText(String s) {
        mContent = s;
        invalidate();
        // Null or an empty string leaves only the circle on the next draw.
        requestLayout();
    }
}
