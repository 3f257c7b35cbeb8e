/*
 * A View subclass with no drawing or state of its own; each of the three constructors passes its
 * arguments straight to the matching View constructor.
 */
package com.garreno.app.edm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
