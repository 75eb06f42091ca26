/*
 * Draws a multi-line text view itself, without the default text drawing, stretching wrapped lines
 * across the view width. onDraw takes line breaks from the view's Layout and walks the lines with
 * a running baseline. Lines that wrap into the next one get per-character spacing from
 * drawIndentedLine, lines ending in a newline are drawn as they are, and the last line goes
 * through drawJustifiedLine. The baseline, view width and spacing live in fields that onDraw sets
 * before calling the helpers, which read them.
 */
package com.lorvorio.hbo.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    /**
     * Extra gap added after each character of a stretched line; recomputed for every such line.
     */
    private float charSpacing;
    private int viewWidth;
    /**
     * Baseline y of the line being drawn; onDraw resets it each frame and adds one line height per
     * line.
     */
    private int baselineY;

    public MyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Draws one wrapped line character by character at the shared baselineY. A leading pair of
     * ASCII spaces or of ideographic spaces is drawn as one unit at natural width and left out of
     * the spread, so an indent is not stretched.
     */
    private void drawIndentedLine(Canvas canvas, int paramInt,
                                  String line, float lineWidth) {
        float currentX = 0;
        if (hasIndent(paramInt, line)) {
            String indentation = "  ";
            canvas.drawText(indentation, currentX, baselineY, getPaint());
            currentX += StaticLayout.getDesiredWidth(indentation, getPaint());
            line = line.substring(2);
        }

        int justifiedCharCount = line.length() - 1;
        int startIndex = 0;

        if (line.length() > 2 && line.charAt(0) == '　' &&
                line.charAt(1) == '　') {
            String doubleSpace = line.substring(0, 2);
            float spaceWidth = StaticLayout.getDesiredWidth(doubleSpace,
                    getPaint());
            canvas.drawText(doubleSpace, currentX, baselineY, getPaint());
            currentX += spaceWidth;
            startIndex = 2;
        }

        // Spare width is shared over length-1 gaps: view 600, line 540, 31 characters gives 2 px
        // more per gap. A one-character line divides by zero, giving Infinity with no exception.
        // The value stays in the field.
        charSpacing = (viewWidth - lineWidth) / justifiedCharCount;
        // The gap follows every character, the last included, so the last glyph ends near the view
        // width: 540 px of glyphs plus 30 gaps of 2 px reaches 600.
        for (int i = startIndex; i < line.length(); i++) {
            String character = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(character,
                    getPaint());
            canvas.drawText(character, currentX, baselineY, getPaint());
            currentX += charWidth + charSpacing;
        }
    }

    /**
     * The superclass onDraw is not called, so only the text drawn below appears; color and
     * drawable state are copied so the paint matches the view's current text color.
     */
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY = 0;
        // The first baseline sits one text size below the top, and drawing starts at x 0.
        baselineY += getTextSize();
        Layout layout = getLayout();
        // Without a layout there are no line breaks to follow, so nothing is drawn.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Line step: font height rounded up, times the spacing multiplier, plus the extra spacing,
        // truncated. A 37.3 px font with multiplier 1.2 and no extra gives 38 × 1.2 = 45.6, so 45
        // px.
        int lineHeight = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) *
                layout.getSpacingMultiplier() + layout.getSpacingAdd());
        int lineCount = layout.getLineCount();
        if (lineCount > 1) {
            for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                int lineStart = layout.getLineStart(lineIndex);
                int lineEnd = layout.getLineEnd(lineIndex);
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
                        getPaint());
                String lineText = text.substring(lineStart, lineEnd);

                // Every line but the last: a line not ending in a newline continues into the next
                // and is stretched, and a line ending a paragraph is drawn unchanged.
                if (lineIndex < lineCount - 1) {
                    if (isWrappedLine(lineText)) {
                        drawIndentedLine(canvas, lineStart, lineText, lineWidth);
                    } else {
                        canvas.drawText(lineText, 0, baselineY, textPaint);
                    }
                } else {
                    drawJustifiedLine(canvas, lineText, lineWidth);
                }
                baselineY += lineHeight;
            }
        } else {
            // A single line is drawn as laid out, with no stretching.
            String singleLine = text.substring(layout.getLineStart(0),
                    layout.getLineEnd(0));
            canvas.drawText(singleLine, 0, baselineY, textPaint);
        }
    }

    protected void onLayout(boolean changed, int left,
                            int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Every character advances by its own measured width, so the last line keeps its natural
     * spacing and stays within the width it was laid out in.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float lineWidth) {
        int justifiedCharCount = line.length() - 1;
        float remainingWidth = lineWidth / justifiedCharCount;
        float currentX = 0;
        for (int i = 0; i < line.length(); i++) {
            String character = String.valueOf(line.charAt(i));
            canvas.drawText(character, currentX, baselineY, getPaint());
            currentX += StaticLayout.getDesiredWidth(character, getPaint());
        }
    }

    private boolean hasIndent(int paramInt, String paramString) {
        return paramString.length() > 3 && paramString
                .charAt(0) == ' ' && paramString.charAt(1) == ' ';
    }

    /**
     * False for null or empty text; otherwise true unless the line ends with a newline, which
     * marks a line the layout wrapped.
     */
    private boolean isWrappedLine(String paramString) {
        return paramString != null &&
                paramString.length() != 0 && paramString
                .charAt(paramString.length() - 1) != '\n';
    }
}
