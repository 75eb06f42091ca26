/*
 * Shows a PIN-style entry as a row of outlined squares with a filled dot per typed character,
 * drawn over an EditText whose own text is not painted. The constructor sets up the paint, then
 * reads sizes and colors from attributes, with dp defaults converted to pixels. onDraw splits the
 * width into digitCount equal cells and draws boxes, then dots, centred in the cells. clearText
 * empties the text and turns on placeholder outlines that stay until the next character arrives.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.hbo.asia.androidtv.R;

public class PasswordView extends AppCompatEditText {

    /**
     * Number of cells; 0 makes the integer division in onDraw throw ArithmeticException.
     */
    private int digitCount = 6;
    private Paint paint;
    /**
     * Half the side of each square, in pixels after readAttributes; a box spans boxSize either
     * side of the cell centre, so it can be wider than the cell.
     */
    private int boxSize = 50;
    private int cellWidth;
    /**
     * Set by clearText; drawDigits clears it once any text exists.
     */
    private boolean showPlaceholders;
    private int normalBorderColor = Color.parseColor("#d1d2d6");
    private int borderWidth = 1;
    private int highlightColor = Color.parseColor("#4E84C4");
    private int accentColor = Color.parseColor("#cb3435");
    private int dotRadius = 6;
    /**
     * Not read from attributes; used only for the placeholder outlines.
     */
    private int placeholderColor = Color.parseColor("#FF1F1F");

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        readAttributes(context, attrs);
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCursorVisible(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The dp defaults from the field initialisers are turned into px when an attribute is
        // missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        // Each dimension is truncated to an int, the same as dpToPx output.
        dotRadius = (int) a.getDimension(R.styleable.PasswordView_pv_dotRadius, dpToPx(dotRadius));
        digitCount = a.getInt(R.styleable.PasswordView_pv_digitCount, digitCount);
        borderWidth = (int) a.getDimension(R.styleable.PasswordView_pv_borderWidth, dpToPx(borderWidth));
        normalBorderColor = a.getColor(R.styleable.PasswordView_pv_borderColor, normalBorderColor);
        highlightColor = a.getColor(R.styleable.PasswordView_pv_cursorColor, highlightColor);
        accentColor = a.getColor(R.styleable.PasswordView_pv_digitColor, accentColor);
        boxSize = (int) a.getDimension(R.styleable.PasswordView_pv_boxSize, dpToPx(boxSize));
        a.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width is split into equal cells: 600 px with 6 digits gives cellWidth 100 and centres at
        // 50, 150, and so on up to 550.
        cellWidth = getWidth() / digitCount;
        drawBoxes(canvas);
        drawDigits(canvas);
    }

    private void drawBoxes(Canvas canvas) {
        // Box outlines use accentColor, the same color as the dots.
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        for (int i = 0; i < digitCount; ++i) {
            int offsetX = cellWidth * i + cellWidth / 2;
            RectF rect = new RectF(offsetX - boxSize, (getHeight() / 2) - boxSize, offsetX + boxSize, (getHeight() / 2) + boxSize);
            canvas.drawRoundRect(rect, 3f, 3f, paint);
        }
    }

    private void drawDigits(Canvas canvas) {
        int currentDigitsCount = getText().length();
        if (currentDigitsCount >= 1) showPlaceholders = false;
        // Text longer than digitCount characters draws digitCount dots.
        if (currentDigitsCount > digitCount) currentDigitsCount = digitCount;

        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);
        // One filled dot per character, from the first cell rightward, at the vertical centre.
        for (int i = 0; i < currentDigitsCount; ++i) {
            int x = cellWidth * i + cellWidth / 2;
            canvas.drawCircle(x, getHeight() / 2, dotRadius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        if (showPlaceholders) {
            paint.setColor(placeholderColor);
            // Placeholders cover the first four cells whatever digitCount is, with the same size
            // as the boxes.
            for (int i = 0; i < 4; ++i) {
                int offsetX = cellWidth * i + cellWidth / 2;
                RectF rect = new RectF(offsetX - boxSize, (getHeight() / 2) - boxSize, offsetX + boxSize, (getHeight() / 2) + boxSize);
                canvas.drawRoundRect(rect, 3f, 3f, paint);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void clearText() {
        // The flag is set just after setText, before the redraw that call schedules, so that
        // redraw shows the placeholders.
        this.setText("");
        showPlaceholders = true;
    }

    /**
     * Converts with the display density and truncates: 50 dp at density 2 gives 100 px, and 6 dp
     * at 1.5 gives 9 px.
     */
    private int dpToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
