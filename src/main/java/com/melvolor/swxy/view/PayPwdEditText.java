/*
 * A numeric input that skips the normal text drawing and instead splits its width into pwdLength
 * equal cells, drawing separator lines and one dot or digit for each typed character. initStyle
 * sets the cell count, a matching length filter and both paints. A text watcher passes the whole
 * string to OnTextFinishListener once the length reaches pwdLength. initStyle and setShowPwd call
 * invalidate so onDraw repaints with the new settings.
 */
package com.melvolor.swxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 支付密码输入框：按位数分格显示，输满后回调
 */
public class PayPwdEditText extends EditText {
    /**
     * Drives three things together: the number of cells drawn, the length filter added in
     * initStyle, and the length that fires the finish callback.
     */
    private int pwdLength = 6;
    private boolean showPwd = true;// true 显示圆点，false 显示数字
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pwdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cursor is hidden because onDraw paints its own marks instead of the EditText text.
        setCursorVisible(false);
        pwdPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length equals pwdLength exactly. Until initStyle adds the
                // length filter, text can grow past 6 characters, and those extra digits fire
                // nothing.
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgdrawable    背景
     * @param pwdlength     密码位数
     * @param splilinewidth 分隔线宽(dp)
     * @param splilinecolor 分隔线颜色资源
     * @param pwdcolor      密码颜色资源
     * @param pwdsize       密码字号(sp)
     */
    public void initStyle(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdsize) {
        setBackgroundResource(bgdrawable);
        pwdLength = pwdlength;
        // Caps input at the same count that onDraw uses for cells, so typed characters never
        // outnumber cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splilinewidth, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(splilinecolor));
        pwdPaint.setColor(getResources().getColor(pwdcolor));
        pwdPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pwdsize, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    public String getPwdText() {
        return getText().toString();
    }

    public void clearText() {
        setText("");
    }

    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        invalidate();
    }

    /**
     * super.onDraw is not called, so the EditText never draws its characters itself. Only the
     * lines and marks drawn below appear over the background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 600 with 6 digits gives cells of 100, separators at x = 100
        // through 500, and character 2 centred at x = 250.
        float cell = (float) getWidth() / pwdLength;
        for (int i = 1; i < pwdLength; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), linePaint);
        }
        String text = getPwdText();
        float cy = getHeight() / 2f;
        for (int i = 0; i < text.length(); i++) {
            float cx = cell * i + cell / 2;
            if (showPwd) {
                // Dot radius is a quarter of the text size, so the dot scales with pwdsize.
                canvas.drawCircle(cx, cy, pwdPaint.getTextSize() / 4, pwdPaint);
            } else {
                // Shifting the baseline by half of (ascent + descent) centres the glyph on cy.
                // With ascent -30 and descent 8, the baseline lands at cy + 11.
                canvas.drawText(text.substring(i, i + 1), cx, cy - (pwdPaint.ascent() + pwdPaint.descent()) / 2, pwdPaint);
            }
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
