package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Applies a tint to the image view.
     */
    private void applyTint() {
        if (tintList != null) {
            // When no state in the list matches, the colour is transparent. Under SRC_IN that
            // makes the image fully invisible.
            int tintColor = tintList.getColorForState(getDrawableState(),
                    Color.TRANSPARENT);
            setColorFilter(tintColor, tintMode);
        }
    }

    /**
     * Initializes TintableImageView by reading XML attributes.
     * @param context is the Context in which the image view is running
     * @param attrs is the XML attributes set
     * @param defStyleAttr is the default attribute style
     */
    private void initAttributes(Context context, AttributeSet attrs,
            int defStyleAttr) {
        // A missing resource is swallowed, and the view is left untinted.
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                        R.styleable.TintableImageView, defStyleAttr, 0);

                int tintResource = a.getResourceId(R.styleable.TintableImageView_tint, 0);

                // If tint resource is a resource ID we have to convert it to a ColorStateList
                if (tintResource != 0) {
                    // A non-zero id comes from a resource reference. Otherwise the inline value is
                    // read, which is null when the attribute is absent.
                    tintList = AppCompatResources.getColorStateList(context, tintResource);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // Ignore this exception
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // tintList can still be null here, because the super constructor may run this before
        // initAttributes. Only a stateful list needs re-evaluating.
        if (tintList != null && tintList.isStateful())
            applyTint();
    }
}
