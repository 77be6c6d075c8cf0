package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that picks the largest text size that fits its box. It binary-searches sizes,
 * measuring each on an off-screen TextView.
 */
public class AutoFitText extends TextView {
    //Minimo tamaño de letra
    private final int MIN_TEXT_SIZE = 10;
    /**
     * The search bounds are in pixels, from 10 to 400.
     */
    private final int MAX_TEXT_SIZE = 400;
    private TextView mTestView;
    private Paint mTestPaint;
    private boolean mSingleLine = false;
    /**
     * The search stops once the bounds are half a pixel apart. The 390 px range needs 10 halvings
     * (390 / 1024 ≈ 0.38).
     */
    private final float mThreshold = 0.5f;
    /**
     * Pixels per sp. Dividing a pixel size by this before setTextSize(COMPLEX_UNIT_SP) gives back
     * that pixel size.
     */
    private final float mScaledDensityFactor;

    public AutoFitText(Context context) {
        this(context, null);
    }

    public AutoFitText(Context context, AttributeSet attrs) {
        super(context, attrs);

        /* metodo para el calculo de la escala de la fuente*/
        mScaledDensityFactor = context.getResources().getDisplayMetrics().scaledDensity;

        // This view is only used for measuring, so trial sizes never reach the screen.
        mTestView = new TextView(context);

        mTestPaint = new Paint();
        // This copy of this view's paint is later used to measure single words in multi-line mode.
        mTestPaint.set(this.getPaint());//copiamos la pintura del texto
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Width and height are first known at layout. Old sizes of 0 make the size check
                // pass for any nonzero box.
                onSizeChanged(getWidth(),getHeight(),0,0);

                ViewTreeObserver obs = getViewTreeObserver();
                // The listener runs once, so later layouts don't refit again.
                obs.removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * viewWidth and viewHeight are in pixels and include padding. The chosen size is applied to
     * this view at the end.
     */
    private void refitText(String text, int viewWidth, int viewHeight) {
        float textSize;

        setMaxWidth(viewWidth);

        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = viewHeight - getPaddingTop() - getPaddingBottom();

        mTestView.setLayoutParams(new ViewGroup.LayoutParams(availableWidth, availableHeight));
        mTestView.setMaxWidth(availableWidth);

        if (mSingleLine) {
            float lowerTextSize = MIN_TEXT_SIZE;
            float upperTextSize = MAX_TEXT_SIZE;
            float testPixel = 0;

            while ((upperTextSize - lowerTextSize) > mThreshold) {
                testPixel = (lowerTextSize + upperTextSize) / 2;
                // testPixel is in pixels. For example, at scaledDensity 2, 100 px is set as 50 sp,
                // which renders at 100 px.
                mTestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testPixel / mScaledDensityFactor);
                mTestView.setText(text);
                // measure(0, 0) is UNSPECIFIED in both directions, so the measured width is the
                // text's natural one-line width.
                mTestView.measure(0, 0);

                if (mTestView.getMeasuredWidth() < availableWidth) {
                    // current textSize OK
                    lowerTextSize = testPixel;
                } else {
                    // current textSize too big
                    upperTextSize = testPixel;
                }

            }

            /*
             * It is possible that the calculated text 'textSize' gets outside the
             * available area when e.g. the text fits within one line and the text
             * height will be higher than the calculated text 'textSize', thus
             * causing the text to flow out of the textView to fit the textSize.
             * Best check the height of the label as well and try to suppress
             * this behaviour.
             */
            mTestView.measure(0, 0);

            //Comprobamos altura de texto si es correcta
            if (mTestView.getMeasuredHeight() > availableHeight) {
                // The height search restarts below the size that fit the width, so the result fits
                // both.
                upperTextSize = lowerTextSize;
                lowerTextSize = MIN_TEXT_SIZE;
                while ((upperTextSize - lowerTextSize) > mThreshold) {
                    testPixel = (lowerTextSize + upperTextSize) / 2;
                    mTestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testPixel / mScaledDensityFactor);
                    mTestView.setText(text);
                    mTestView.measure(0, 0);

                    if (mTestView.getMeasuredHeight() < availableHeight) {
                        // current textSize OK
                        lowerTextSize = testPixel;
                    } else {
                        // current textSize too big
                        upperTextSize = testPixel;
                    }

                }
            }
            // lowerTextSize is the last size that fit. If none fit, it stays at MIN_TEXT_SIZE, so
            // the result is never below 10 px.
            textSize = lowerTextSize;
        } else {
            float lowerTextSize = MIN_TEXT_SIZE;
            float upperTextSize = MAX_TEXT_SIZE;

            while ((upperTextSize - lowerTextSize) > mThreshold) {
                float testPixel = (lowerTextSize + upperTextSize) / 2;
                mTestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testPixel / mScaledDensityFactor);
                mTestView.setText(text);
                mTestView.measure(0, 0);

                // In multi-line mode only the height decides whether a size fits.
                if (mTestView.getMeasuredHeight() < availableHeight) {
                    // current textSize OK
                    lowerTextSize = testPixel;
                } else {
                    // current textSize too big
                    upperTextSize = testPixel;
                }

            }
            textSize = lowerTextSize;
            // Paint takes pixels directly, so no density scaling is applied here.
            mTestPaint.setTextSize(textSize);

            List<String> buffer = new ArrayList<>();
            for (String word : text.split(" ")) {
                Log.i("tag", "Word: " + word);
                buffer.add(word);
            }
            //Comprobamos si alguna palabra supera el ancho disponible
            for (String word : buffer) {
                if (mTestPaint.measureText(word) >= availableWidth) {
                    List<String> aux = new ArrayList<>();
                }
            }
        }

        // Converts back to sp so the view draws at textSize pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / mScaledDensityFactor);
    }


    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits when the width or the height differs from the previous value.
        if ((w != oldw) | (h != oldh)) {
            refitText(this.getText().toString(), w, h);
        }
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {

        final int targetWidth = this.getWidth();
        final int targetHeight = this.getHeight();
        // Before the first layout, width and height are 0, so fitting waits for the layout
        // listener. Empty text is not fitted.
        if((targetWidth > 0) & (targetHeight > 0)) {
            if(!text.equals(""))refitText(text.toString(), targetWidth,targetHeight);
        }
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(final int maxlines) {
        if (maxlines != 1) {
            // Only single-line mode is handled by the width search.
            throw new UnsupportedOperationException("MaxLines != 1 are not implemented in AutoFitText yet, use TextView instead");
        }
        this.setSingleLine(true);
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        mSingleLine = singleLine;
        super.setSingleLine(singleLine);
    }

}
