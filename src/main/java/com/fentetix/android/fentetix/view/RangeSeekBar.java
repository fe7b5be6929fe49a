package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

import java.math.BigDecimal;

/**
 * ImageView that draws a two-thumb range selector. The selection is held as normalized values in
 * 0..1 and turned back into the Number type of the absolute minimum when read.
 */
public class RangeSeekBar extends ImageView {

	private final Paint paint = new Paint();
	private final Bitmap bgBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.progress_bar_bg);
	private final Bitmap thumbBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.icon_seekbar);
	private final Bitmap thumbPressedBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.icon_seekbar);
	private final float thumbWidth = thumbBitmap.getWidth();
	private final float thumbHalfWidth = 0.5f * thumbWidth;
	private final float thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
	/**
	 * Field initializers run in order, so the thumb bitmap is decoded before its size is used
	 * here. For example, a 40px-high thumb gives thumbHalfHeight 20 and barHalfHeight 6.
	 */
	private final float barHalfHeight = 0.3f * thumbHalfHeight;
	/**
	 * The inset equals half a thumb, so a thumb at 0 or 1 still fits fully inside the view.
	 */
	private final float padding = thumbHalfWidth;
	private final Number absoluteMinValue, absoluteMaxValue;
	private final NumberType numberType;
	private final double absoluteMinValuePrim, absoluteMaxValuePrim;
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;
	private Thumb pressedThumb = null;
	private boolean notifyWhileDragging = true;
	private OnRangeSeekBarChangeListener listener;
	/**
	 * This is the smallest allowed gap between the thumbs, in normalized units. With initialDiff 0
	 * it stays 0, so both thumbs may sit at the same value.
	 */
	private double minDiff = 0;
	private final double initialDiff = 0d;
	private boolean touchable = true;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs == null) {
			absoluteMinValue = new Float(0.0f);
			absoluteMaxValue = new Float(100.0f);
			absoluteMinValuePrim = absoluteMinValue.doubleValue();
			absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
			numberType = NumberType.fromNumber(absoluteMinValue);

			// The absolute bounds must be assigned before these calls, because valueToNormalized
			// reads them. The min is clamped against the initial max of 1, then the max is clamped
			// against that min.
			setSelectedMinValue(new Float(0.0f));
			setSelectedMaxValue(new Float(100.0f));
		} else {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.RangeSeekBar, 0, 0);
			// TypedArray entries are read by index, so attributes 0..3 are absolute min, absolute
			// max, selected min and selected max, in declaration order.
			absoluteMinValue = new Float(a.getFloat(0, 0.0f));
			absoluteMaxValue = new Float(a.getFloat(1, 100.0f));
			absoluteMinValuePrim = absoluteMinValue.doubleValue();
			absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
			numberType = NumberType.fromNumber(absoluteMinValue);
			setSelectedMinValue(new Float(a.getFloat(2, 0.0f)));
			setSelectedMaxValue(new Float(a.getFloat(3, 100.0f)));
			a.recycle();
		}
		minDiff = (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) ? 0d
				: (1.0 * initialDiff)
						/ (absoluteMaxValuePrim - absoluteMinValuePrim);
		Logger.logTag("RangeSeek", "absoluteMinValuePrim: "
				+ absoluteMinValuePrim + " MaxValuePrim: "
				+ absoluteMaxValuePrim + "diff == " + minDiff);
	}

	/**
	 * numberType comes from absoluteMinValue, so an unsupported Number subclass throws
	 * IllegalArgumentException here. minDiff keeps its default of 0 in this constructor.
	 */
	public RangeSeekBar(Number absoluteMinValue, Number selectedMinValue,
			Number absoluteMaxValue, Number selectedMaxValue, Context context) {
		super(context);

		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		absoluteMinValuePrim = absoluteMinValue.doubleValue();
		absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
		numberType = NumberType.fromNumber(absoluteMinValue);

		setSelectedMinValue(selectedMinValue);
		setSelectedMaxValue(selectedMaxValue);
	}

	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	/**
	 * Returns the absolute minimum value of the range that has been set at
	 * construction time.
	 * 
	 * @return The absolute minimum value of the range.
	 */
	public Number getAbsoluteMinValue() {
		return absoluteMinValue;
	}

	/**
	 * Returns the absolute maximum value of the range that has been set at
	 * construction time.
	 * 
	 * @return The absolute maximum value of the range.
	 */
	public Number getAbsoluteMaxValue() {
		return absoluteMaxValue;
	}

	/**
	 * Returns the currently selected min value.
	 * 
	 * @return The currently selected min value.
	 */
	public Number getSelectedMinValue() {
		return normalizedToValue(normalizedMinValue);
	}

	/**
	 * Sets the currently selected minimum value. The widget will be invalidated
	 * and redrawn.
	 * 
	 * @param value
	 *            The Number value to set the minimum value to. Will be clamped
	 *            to given absolute minimum/maximum range.
	 */
	public void setSelectedMinValue(Number value) {
		// When both bounds are equal there is no span to map onto, so the min is pinned to 0 and
		// the max to 1.
		if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim))
			setNormalizedMinValue(0d);
		else
			setNormalizedMinValue(valueToNormalized(value));
	}

	/**
	 * Returns the currently selected max value.
	 * 
	 * @return The currently selected max value.
	 */
	public Number getSelectedMaxValue() {
		return normalizedToValue(normalizedMaxValue);
	}

	/**
	 * Sets the currently selected maximum value. The widget will be invalidated
	 * and redrawn.
	 * 
	 * @param value
	 *            The Number value to set the maximum value to. Will be clamped
	 *            to given absolute minimum/maximum range.
	 */
	public void setSelectedMaxValue(Number value) {
		if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim))
			setNormalizedMaxValue(1d);
		else
			setNormalizedMaxValue(valueToNormalized(value));
	}

	/**
	 * Registers given listener callback to notify about changed selected values.
	 * 
	 * @param listener
	 *            The listener to notify about changed selected values.
	 */
	public void setOnRangeSeekBarChangeListener(
			OnRangeSeekBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns true even when not touchable, so touches are consumed either way. DOWN picks a
	 * thumb, MOVE drags only that thumb, and UP/CANCEL always notify the listener, even if no
	 * thumb was hit.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchable)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressedThumb = getPressedThumb(event.getX());
				invalidate();
				break;

			case MotionEvent.ACTION_MOVE:
				if (pressedThumb != null) {
					if (Thumb.MIN.equals(pressedThumb))
						setNormalizedMinValue(screenXToNormalized(event.getX()));
					else if (Thumb.MAX.equals(pressedThumb))
						setNormalizedMaxValue(screenXToNormalized(event.getX()));
					// If notifyWhileDragging is false, the listener hears only the final values,
					// on UP or CANCEL.
					if (notifyWhileDragging && listener != null)
						listener.onRangeSeekBarValuesChanged(this,
								getSelectedMinValue(), getSelectedMaxValue());
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressedThumb = null;
				invalidate();
				if (listener != null)
					listener.onRangeSeekBarValuesChanged(this,
							getSelectedMinValue(), getSelectedMaxValue());
				break;
			}
		return true;
	}

	/**
	 * Width falls back to 200 when the parent leaves it unspecified. Height is the thumb bitmap
	 * height, reduced to the spec size when one is given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 200;
		if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = thumbBitmap.getHeight();
		if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing order matters: the background bar first, then the active segment reusing the
		// same rect's top and bottom, then the thumbs on top. The bar's full height is
		// barHalfHeight; with a view height of 40 and a bar of 6, it spans y 17..23.
		super.onDraw(canvas);

		// draw seek bar background line
		final RectF rect = new RectF(padding / 4, (getHeight() - barHalfHeight)
				* 0.5f, getWidth() - padding / 4, (getHeight() + barHalfHeight)
				* 0.5f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.progress_bg));
		canvas.drawRoundRect(rect, barHalfHeight / 2, barHalfHeight / 2, paint);

		// draw seek bar active range line
		rect.left = normalizedToScreenX(normalizedMinValue);
		rect.right = normalizedToScreenX(normalizedMaxValue);
		paint.setColor(getResources().getColor(R.color.progress_active));
		canvas.drawRect(rect, paint);

		// draw minimum thumb
		drawThumb(normalizedToScreenX(normalizedMinValue),
				Thumb.MIN.equals(pressedThumb), canvas);

		// draw maximum thumb
		drawThumb(normalizedToScreenX(normalizedMaxValue),
				Thumb.MAX.equals(pressedThumb), canvas);
	}

	/**
	 * The keys SUPER, MIN and MAX must match those read in onRestoreInstanceState.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		final Bundle bundle = new Bundle();
		bundle.putParcelable("SUPER", super.onSaveInstanceState());

		bundle.putDouble("MIN", normalizedMinValue);
		bundle.putDouble("MAX", normalizedMaxValue);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable parcel) {
		// The parcel is assumed to be the Bundle built by onSaveInstanceState.
		final Bundle bundle = (Bundle) parcel;
		super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
		normalizedMinValue = bundle.getDouble("MIN");
		normalizedMaxValue = bundle.getDouble("MAX");
	}

	/**
	 * Draws the "normal" resp. "pressed" thumb image on specified x-coordinate.
	 * 
	 * @param screenCoord
	 *            The x-coordinate in screen space where to draw the image.
	 * @param pressed
	 *            Is the thumb currently in "pressed" state?
	 * @param canvas
	 *            The canvas to draw upon.
	 */
	private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
		// The thumb is centred on screenCoord horizontally and on the view's mid-height
		// vertically.
		canvas.drawBitmap(pressed ? thumbPressedBitmap : thumbBitmap, screenCoord
				- thumbHalfWidth, (float) 0.5 * getHeight() - thumbHalfHeight,
				paint);
	}

	/**
	 * Decides which (if any) thumb is touched by the given x-coordinate.
	 * 
	 * @param touchX
	 *            The x-coordinate of a touch event in screen space.
	 * @return The pressed thumb or null if none has been touched.
	 */
	private Thumb getPressedThumb(float touchX) {
		// A touch hits a thumb if it lies within thumbHalfWidth of the thumb centre. Both thumbs
		// can match when they are that close together; with width 400, a touch at x 300 picks MIN.
		boolean minThumbPressed = isInThumbRange(touchX, normalizedMinValue);
		boolean maxThumbPressed = isInThumbRange(touchX, normalizedMaxValue);
		if (minThumbPressed && maxThumbPressed) {
			// if both thumbs are pressed (they lie on top of each other),
			// choose the one with more room to drag. this avoids "stalling" the
			// thumbs in a corner, not being able to drag them apart anymore.
			return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
		} else if (minThumbPressed)
			return Thumb.MIN;
		else if (maxThumbPressed)
			return Thumb.MAX;
		return null;
	}

	/**
	 * Decides if given x-coordinate in screen space needs to be interpreted as
	 * "within" the normalized thumb x-coordinate.
	 * 
	 * @param touchX
	 *            The x-coordinate in screen space to check.
	 * @param normalizedThumbValue
	 *            The normalized x-coordinate of the thumb to check.
	 * @return true if x-coordinate is in thumb range, false otherwise.
	 */
	private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
		return Math.abs(touchX - normalizedToScreenX(normalizedThumbValue)) <= thumbHalfWidth;
	}

	/**
	 * Sets normalized min value to value so that 0 <= value <= normalized max
	 * value <= 1. The View will get invalidated when calling this method.
	 * 
	 * @param value
	 *            The new normalized min value to set.
	 */
	public void setNormalizedMinValue(double value) {
		// The value is first capped at max minus minDiff, then kept within 0..1. With max 0.4,
		// asking for 0.7 gives 0.4.
		normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value,
				normalizedMaxValue - minDiff)));
		invalidate();
	}

	/**
	 * Sets normalized max value to value so that 0 <= normalized min value <=
	 * value <= 1. The View will get invalidated when calling this method.
	 * 
	 * @param value
	 *            The new normalized max value to set.
	 */
	private void setNormalizedMaxValue(double value) {
		// This mirrors the min setter: the value is first raised to min plus minDiff, then kept
		// within 0..1.
		normalizedMaxValue = Math.max(
				0d,
				Math.min(1d,
						Math.max(value, normalizedMinValue + minDiff)));
		invalidate();
	}

	/**
	 * Converts a normalized value to a Number object in the value space between
	 * absolute minimum and maximum.
	 */
	private Number normalizedToValue(double normalized) {
		// For integer types, toNumber truncates toward zero. In a 0..100 Integer range, 0.555
		// gives 55.5, which becomes 55.
		return numberType.toNumber(absoluteMinValuePrim + normalized
				* (absoluteMaxValuePrim - absoluteMinValuePrim));
	}

	/**
	 * Converts the given Number value to a normalized double.
	 * 
	 * @param value
	 *            The Number value to normalize.
	 * @return The normalized double.
	 */
	private double valueToNormalized(Number value) {
		if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
			// prevent division by zero, simply return 0.
			return 0d;
		}
		// Values outside the absolute range give results below 0 or above 1. The normalized
		// setters clamp them.
		return (value.doubleValue() - absoluteMinValuePrim)
				/ (absoluteMaxValuePrim - absoluteMinValuePrim);
	}

	/**
	 * Converts a normalized value into screen space.
	 * 
	 * @param normalizedCoord
	 *            The normalized value to convert.
	 * @return The converted value in screen space.
	 */
	private float normalizedToScreenX(double normalizedCoord) {
		// With width 240 and padding 20, 0 maps to 20, 0.5 to 120 and 1 to 220.
		return (float) (padding + normalizedCoord * (getWidth() - 2 * padding));
	}

	/**
	 * Converts screen space x-coordinates into normalized values.
	 * 
	 * @param screenCoord
	 *            The x-coordinate in screen space to convert.
	 * @return The normalized value.
	 */
	private double screenXToNormalized(float screenCoord) {
		int width = getWidth();
		// When the view is no wider than both paddings, there is no track to map onto.
		if (width <= 2 * padding) {
			// prevent division by zero, simply return 0.
			return 0d;
		} else {
			// This is the inverse of normalizedToScreenX: with width 240 and padding 20, x 120
			// gives 0.5 and x 10 is clamped to 0.
			double result = (screenCoord - padding) / (width - 2 * padding);
			return Math.min(1d, Math.max(0d, result));
		}
	}

	/**
	 * Thumb constants (min and max).
	 */
	private static enum Thumb {
		MIN, MAX
	}

	/**
	 * Utility enumeration used to convert between Numbers and doubles.
	 * 
	 */
	private static enum NumberType {
		/**
		 * The only Number types supported for the bounds.
		 */
		LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

		/**
		 * A null value fails every instanceof test and then throws NullPointerException at
		 * getClass. Any other subclass throws IllegalArgumentException.
		 */
		public static <E extends Number> NumberType fromNumber(E value)
				throws IllegalArgumentException {
			if (value instanceof Long) {
				return LONG;
			}
			if (value instanceof Double) {
				return DOUBLE;
			}
			if (value instanceof Integer) {
				return INTEGER;
			}
			if (value instanceof Float) {
				return FLOAT;
			}
			if (value instanceof Short) {
				return SHORT;
			}
			if (value instanceof Byte) {
				return BYTE;
			}
			if (value instanceof BigDecimal) {
				return BIG_DECIMAL;
			}
			throw new IllegalArgumentException("Number class '"
					+ value.getClass().getName() + "' is not supported");
		}

		/**
		 * Narrowing casts truncate and can wrap for BYTE and SHORT. new BigDecimal(double) keeps
		 * the exact binary expansion of the double.
		 */
		public Number toNumber(double value) {
			switch (this) {
			case LONG:
				return new Long((long) value);
			case DOUBLE:
				return new Double(value);
			case INTEGER:
				return new Integer((int) value);
			case FLOAT:
				return new Float(value);
			case SHORT:
				return new Short((short) value);
			case BYTE:
				return new Byte((byte) value);
			case BIG_DECIMAL:
				return new BigDecimal(value);
			}
			// Reached only if a constant has no case; the switch covers all seven.
			throw new InstantiationError("can't convert " + this
					+ " to a Number object");
		}

	}

	/**
	 * Callback listener interface to notify about changed range values.
	 * 
	 */
	public interface OnRangeSeekBarChangeListener {
		public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue,
				Number maxValue);
	}

	/**
	 * When false, touches are still consumed but have no effect.
	 */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
}
