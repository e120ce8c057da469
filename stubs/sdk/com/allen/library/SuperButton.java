// Stand-in for SuperButton of the com.allen.library widget library, which no registry serves: written from the
// app's callers, only the members they use. A Button whose rounded background shape takes the colours set on it
// once setUseShape() is called.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    private Integer normalColor, pressedColor, solidColor, strokeColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a background of the layout's own it has the platform button's, whose vertical
        // padding leaves a low button no room for its line: like the widget, it draws its text
        // within the height the layout gives it.
        TypedArray given = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        if (!given.hasValue(0)) setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        given.recycle();
    }

    /** The fill when not pressed. */
    public SuperButton setShapeSelectorNormalColor(int color) {
        normalColor = color;
        return this;
    }

    /** The fill while pressed. */
    public SuperButton setShapeSelectorPressedColor(int color) {
        pressedColor = color;
        return this;
    }

    /** The fill when no selector colours are set. */
    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** A 1dp outline in this colour. */
    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Applies the colours set so far as the background. */
    public void setUseShape() {
        if (normalColor == null) {
            setBackground(shape(solidColor == null ? 0 : solidColor));
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor == null ? normalColor : pressedColor));
        states.addState(new int[0], shape(normalColor));
        setBackground(states);
    }

    private GradientDrawable shape(int fill) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setCornerRadius(8 * density);
        if (strokeColor != null) shape.setStroke((int) Math.max(1, density), strokeColor);
        return shape;
    }
}
