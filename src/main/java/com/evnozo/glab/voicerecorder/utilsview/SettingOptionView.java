/*
 * Lays out a group of selectable chip TextViews inside a FrameLayout, placing each one by
 * translation instead of by child layout, and sets its own height to fit the rows used. A caller
 * builds each chip with createChip, keeps it as a ChipItem in chips and adds its view. layoutChips
 * then reads each view's measured width, optionally sorts by width, assigns row offsets through
 * layoutLine or an in-order wrap, and writes the height. availableWidth, rowCount and totalHeight
 * are shared state that layoutChips and layoutLine update together, and onLayout refreshes
 * availableWidth. setSelected restyles chips with styleSelectedChip and styleChip, clearing the
 * others in single-select mode.
 */
package com.evnozo.glab.voicerecorder.utilsview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnozo.glab.voicerecorder.R;

import compat.Drawables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import styleable.Styleables;

public class SettingOptionView extends FrameLayout {
    public static final int DEFAULT_CHIP_ID = 0;
    /**
     * Sizes are in pixels; the constructor computes dp defaults from the system density and then
     * lets XML attributes override them.
     */
    public int cornerRadius;
    public int strokeWidth;
    public int strokeColor = -1;
    public int textSize;
    public int padding;
    public int iconPadding;
    public final int innerSpacing;
    public int chipSpacing;
    public int checkedColor = -16711936;
    public int rippleColor = -65536;
    public int textColor = -1;
    public int checkedTextColor = -1;
    public int rowCount = 0;
    /**
     * Content width in pixels; 1.0 is only the starting value until onLayout or a caller sets the
     * real width.
     */
    public float availableWidth = 1.0f;
    /**
     * Running y offset of the next row during layout, in pixels.
     */
    public float totalHeight = 0.0f;
    /**
     * Height of one chip row, set in the constructor to twice padding plus innerSpacing.
     */
    public float chipHeight = 1.0f;
    public boolean autoSort = true;
    public boolean singleSelect = true;
    /**
     * Order matters: with autoSort, layoutChips sorts this list by width in place, so after a
     * layout the indices no longer match the view ids given by createChip.
     */
    public ArrayList<ChipItem> chips = new ArrayList<>();
    public ChipCheckListener chipCheckListener;

    // Measures the chips and positions them in rows, then resizes the view to fit
    public static void layoutChips(SettingOptionView view) {
        // Widths are read from the views, so this must run after they have been measured.
        for (int i = 0; i < view.chips.size(); i++) {
            ChipItem item = (ChipItem) view.chips.get(i);
            item.width = item.view.getWidth();
            view.chips.set(i, item);
        }
        // Sorting by width in ascending order puts the narrowest chip first, which the fit check
        // below and layoutLine rely on.
        if (view.autoSort) {
            Collections.sort(view.chips);
        }
        view.rowCount = 0;
        view.totalHeight = 0.0f;
        // Layout is skipped, leaving every translation as it was and rowCount at 0, when there are
        // no chips or the first chip is wider than the row.
        if (view.chips.size() > 0 && view.availableWidth >= ((ChipItem) view.chips.get(0)).width) {
            // layoutLine removes chips from the list it is given, so it works on a copy and chips
            // stays intact.
            ArrayList<ChipItem> copy = new ArrayList<>(view.chips);
            if (view.autoSort) {
                view.layoutLine(copy);
            } else {
                // Without sorting, chips flow in list order and wrap to a new row when the next
                // one does not fit the remaining width. Example: width 300, spacing 10, widths
                // 120, 150, 80: 120 goes at x 0 and 150 at x 130, leaving 10, so 80 starts row two
                // at x 0.
                float currentWidth;
                view.rowCount++;
                if (copy.size() > 0) {
                    currentWidth = view.availableWidth;
                    int k;
                    float offsetX = 0.0f;
                    for (k = 0; k < copy.size(); k++) {
                        if (currentWidth < ((ChipItem) copy.get(k)).width) {
                            view.rowCount++;
                            view.totalHeight = view.chipHeight + view.chipSpacing + view.totalHeight;
                            currentWidth = view.availableWidth;
                            offsetX = 0.0f;
                        }
                        ((ChipItem) view.chips.get(k)).translationX = offsetX;
                        ((ChipItem) view.chips.get(k)).translationY = view.totalHeight;
                        offsetX += ((ChipItem) copy.get(k)).width + view.chipSpacing;
                        currentWidth -= ((ChipItem) copy.get(k)).width + view.chipSpacing;
                    }
                    // Closes the last row so that totalHeight covers every row.
                    view.totalHeight = view.chipHeight + view.chipSpacing + view.totalHeight;
                }
            }
            // The computed offsets are applied to the views only at this point.
            for (int i = 0; i < view.chips.size(); i++) {
                ((ChipItem) view.chips.get(i)).view.setTranslationX(((ChipItem) view.chips.get(i)).translationX);
                ((ChipItem) view.chips.get(i)).view.setTranslationY(((ChipItem) view.chips.get(i)).translationY);
            }
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height is the row count times (chipHeight plus spacing), minus the trailing spacing,
        // plus vertical padding. Example with chipHeight 72, spacing 12 and two rows: 2 × 84 − 12
        // = 156 pixels plus padding.
        params.height = (int) ((((float) view.rowCount) * (view.chipHeight + (float) view.chipSpacing)) - (float) view.chipSpacing + ((float) view.getPaddingTop()) + ((float) view.getPaddingBottom()));
        view.setLayoutParams(params);
    }

    public SettingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system display metrics supply the density for the dp defaults; an 8 dp corner at
        // density 2 becomes 16 pixels.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        cornerRadius = (int) (8.0f * metrics.density);
        strokeWidth = (int) (2.0f * metrics.density);
        textSize = (int) (12.0f * metrics.density);
        padding = cornerRadius;
        iconPadding = padding / 2;
        innerSpacing = (int) (20.0f * metrics.density);
        chipSpacing = (int) (6.0f * metrics.density);
        // Attributes are read by fixed index into the Styleables.SettingOptionView array, so these
        // indices must follow that array's order.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.SettingOptionView, 0, 0);
        try {
            autoSort = attributes.getBoolean(10, autoSort);
            singleSelect = attributes.getBoolean(9, singleSelect);
            checkedColor = attributes.getColor(2, checkedColor);
            rippleColor = attributes.getColor(11, rippleColor);
            strokeColor = attributes.getColor(0, strokeColor);
            textColor = attributes.getColor(6, textColor);
            checkedTextColor = attributes.getColor(7, checkedTextColor);
            cornerRadius = attributes.getDimensionPixelSize(5, cornerRadius);
            strokeWidth = attributes.getDimensionPixelSize(1, strokeWidth);
            textSize = attributes.getDimensionPixelSize(8, textSize);
            padding = attributes.getDimensionPixelSize(4, padding);
            // iconPadding and chipHeight are recomputed after padding is read so they follow any
            // XML override; at density 2 with the default padding, chipHeight is 2 × 16 + 40 = 72.
            iconPadding = padding / 2;
            chipSpacing = attributes.getDimensionPixelSize(3, chipSpacing);
            chipHeight = ((float) (padding * 2)) + ((float) innerSpacing);
        } finally {
            // Calling recycle in finally releases the TypedArray even if an attribute read throws.
            attributes.recycle();
        }
    }

    private void setRipple(View view) {
        int color = rippleColor;
        float radius = (float) cornerRadius;
        // A single empty state set applies rippleColor in every state, and the rounded-rect mask
        // keeps the ripple inside the chip's corners.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, null, new ShapeDrawable(new RoundRectShape(radii, null, null)));
        view.setForeground(rippleDrawable);
    }

    /**
     * Matches on ChipItem.label, the value key, not the displayed text, and returns the first
     * match or -1 when there is none, so duplicate keys resolve to the earliest chip.
     */
    public final int indexOfChip(String text) {
        for (int i = 0; i < chips.size(); i++) {
            if (((ChipItem) chips.get(i)).label.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Restyles every chip except index with that chip's own backgroundColor and marks it
     * unselected.
     */
    public final void deselectOthers(int index) {
        for (int i = 0; i < chips.size(); i++) {
            if (i != index) {
                styleChip(((ChipItem) chips.get(i)).view, ((ChipItem) chips.get(i)).backgroundColor);
                ((ChipItem) chips.get(i)).selected = false;
            }
        }
    }

    // Fills one row from the widest chip down, then lays out the remaining chips in further rows
    public final void layoutLine(List<ChipItem> chips) {
        // Each call adds one row. Scanning from the end visits the widest remaining chip first; a
        // chip is placed when both it and the narrowest remaining chip fit, and is then removed.
        // Example: width 300, spacing 10, widths 50, 100, 200: 200 goes at x 0 leaving 90, 100 is
        // skipped, 50 goes at x 210, and the next call places 100 at x 0 on row two.
        rowCount++;
        if (chips.size() > 0) {
            float currentWidth = availableWidth;
            int index;
            float offsetX = 0.0f;
            for (index = chips.size() - 1; index >= 0; index--) {
                if (((ChipItem) chips.get(0)).width <= currentWidth && ((ChipItem) chips.get(index)).width <= currentWidth) {
                    // Offsets are written to the matching entry of the field chips, found by
                    // label, because the list argument is a shrinking copy.
                    int chipIndex = indexOfChip(((ChipItem) chips.get(index)).label);
                    if (chipIndex >= 0) {
                        ((ChipItem) this.chips.get(chipIndex)).translationX = offsetX;
                        ((ChipItem) this.chips.get(chipIndex)).translationY = totalHeight;
                    }
                    offsetX += ((ChipItem) chips.get(index)).width + chipSpacing;
                    currentWidth -= ((ChipItem) chips.get(index)).width + chipSpacing;
                    chips.remove(index);
                }
            }
            totalHeight = chipHeight + chipSpacing + totalHeight;
            if (chips.size() > 0) {
                layoutLine(chips);
            }
        }
    }

    /**
     * id is the chip's position, text its value key and label its display text; -2 is
     * WRAP_CONTENT, so the width follows the text while the height is fixed at chipHeight.
     */
    public final TextView createChip(int id, String text, Context context, String label, int backgroundColor) {
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(-2, (int) chipHeight));
        styleChip(view, backgroundColor);
        setRipple(view);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        view.setId(id);
        // Style 0 is Typeface.NORMAL, keeping the current typeface without bold or italic.
        view.setTypeface(view.getTypeface(), 0);
        view.setOnClickListener(new ChipClickListener(this, text, backgroundColor, label, context));
        return view;
    }

    public final void styleChip(TextView chipView, int bgColor) {
        float radius = (float) cornerRadius;
        GradientDrawable background = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, with rounded corners when cornerRadius is
        // positive.
        background.setShape(0);
        if (radius > 0.0f) {
            background.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        }
        background.setColor(bgColor);
        chipView.setBackground(background);
        chipView.setTextColor(textColor);
        chipView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The unselected style has no icon, so its horizontal padding is widened by half of
        // innerSpacing and half of iconPadding. At density 2 with the defaults that is 16 + 20 + 4
        // = 40 pixels per side, against 16 in the selected style, which adds a check icon.
        chipView.setPadding(((padding + (innerSpacing / 2)) + (iconPadding / 2)) + 0, padding, ((padding + (innerSpacing / 2)) + (iconPadding / 2)) + 0, padding);
    }

    public final void styleSelectedChip(Context context, TextView chipView, int bgColor) {
        int strokeColorHolder = strokeColor;
        int strokeThickness = strokeWidth;
        float radius = (float) cornerRadius;
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(0);
        if (radius > 0.0f) {
            bgShape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        }
        bgShape.setColor(bgColor);
        // The stroke is drawn only for a positive strokeWidth, so a value of 0 gives selected
        // chips no border.
        if (strokeThickness > 0) {
            bgShape.setStroke(strokeThickness, strokeColorHolder);
        }
        chipView.setBackground(bgShape);
        Object lock = Drawables.lock;
        // Selected chips show the check icon at the start, separated from the text by iconPadding.
        chipView.setCompoundDrawablesWithIntrinsicBounds(Drawables.DrawableLoader.getDrawable(context, R.drawable.ic_check_circle), null, null, null);
        chipView.setCompoundDrawablePadding(iconPadding);
        chipView.setPadding(padding, padding, padding, padding);
        chipView.setTextColor(checkedTextColor);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshes the row width on every layout; layoutChips reads this value, so a layout pass
        // that runs before this view has been laid out uses whatever value was set earlier.
        availableWidth = (float) (getWidth() - getPaddingStart()) - ((float) getPaddingEnd());
    }

    public void setSelected(String text) {
        int index = indexOfChip(text);
        if (index >= 0) {
            if (singleSelect) {
                deselectOthers(index);
            }
            // The selected style is applied after the others are cleared; text that matches no
            // chip leaves every chip unchanged.
            styleSelectedChip(getContext(), ((ChipItem) chips.get(index)).view, ((ChipItem) chips.get(index)).backgroundColor);
            ((ChipItem) chips.get(index)).selected = true;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Chip widths are known only after measuring, so the relayout is posted to the message
        // queue to run later instead of running inline.
        post(new Runnable() {
            @Override
            public final void run() {
                SettingOptionView.layoutChips(SettingOptionView.this);
            }
        });
    }

    public void setOnChipCheckListener(ChipCheckListener chipCheckListener) {
        this.chipCheckListener = chipCheckListener;
    }

    public interface ChipCheckListener {
        void onChipChecked(String str);
    }

    /**
     * Record kept for each chip alongside its view: layoutChips fills in width, the row layout
     * fills in the translations, and setSelected and deselectOthers keep selected up to date.
     */
    public static final class ChipItem implements Comparable<ChipItem> {
        public TextView view;
        public String label;
        public int width;
        public float translationX;
        public float translationY;
        public int backgroundColor;
        public boolean selected;

        public ChipItem(String label, TextView view, int backgroundColor) {
            this.label = label;
            this.view = view;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public final int compareTo(ChipItem other) {
            // Orders by measured width in ascending order; chips of equal width compare as equal,
            // and Collections.sort is stable, so they keep their relative order.
            return Integer.compare(width, other.width);
        }
    }
}
