/*
 * Turns raw MotionEvents into drag, pinch-scale and tap callbacks on a PanZoomListener.
 * onTouchEvent is a small state machine: DOWN records the tracked pointer and anchor point,
 * POINTER_DOWN starts scaling when two fingers are far enough apart, MOVE reports scale factors
 * and drag deltas once movement passes the slop, and UP reports a tap only if no drag or scale
 * happened. lastX and lastY are the anchor that every move delta is measured from.
 */
package app.dialogs;

import android.view.MotionEvent;

public class PanZoomDetector
{
	public PanZoomListener gestureListener;

	public float lastX;
	public float lastY;
	public float minSpan;
	public float touchSlop;

	public float lastSpan;

	public int pointerId;

	public boolean isDragging;
	public boolean isScaling;
	public boolean hasScaled;

	public PanZoomDetector(PanZoomListener listener, float scaleDensity)
	{
		gestureListener = listener;
		// Thresholds are scaled to pixels: at a density of 2.0 the slop is 10 px and the minimum
		// span 20 px.
		this.touchSlop = 5.0f * scaleDensity;
		this.minSpan = 10.0f * scaleDensity;
	}

	/**
	 * Distance between pointer indexes 0 and 1, so the event must hold at least two pointers;
	 * points (0,0) and (3,4) give 5.
	 */
	public final float getSpan(MotionEvent event)
	{
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int pointerIndex;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			{
				lastX = event.getX();
				lastY = event.getY();
				pointerId = event.getPointerId(0);
				return true;
			}
		case MotionEvent.ACTION_POINTER_UP:
			{
				// Extracts the index of the lifted pointer from the high bits of the action value.
				int ptr = (event.getAction() &
						MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent
						.ACTION_POINTER_INDEX_SHIFT;

				if (event.getPointerId(ptr) == pointerId ||
						isScaling)
				{
					// The anchor moves to the other of the first two indexes, so the next move
					// delta is measured from a finger that is still down.
					int newPtr = ptr == 0 ? 1 : 0;

					lastX = event.getX(newPtr);
					lastY = event.getY(newPtr);
					pointerId = event.getPointerId(newPtr);
				}

				// Lifting any finger ends scaling, but hasScaled stays set so the final UP is not
				// reported as a tap.
				isScaling = false;

				return false;
			}
		case MotionEvent.ACTION_POINTER_DOWN:
			{
				// The span is stored even when below minSpan; scaling then simply does not start.
				lastSpan = getSpan(event);

				if (lastSpan >= minSpan)
				{
					isScaling = true;
					hasScaled = true;

					// While scaling, the anchor is the midpoint of the two fingers.
					lastX = (event.getX(0) + event.getX(1)) / 2.0f;
					lastY = (event.getY(0) + event.getY(1)) / 2.0f;
				}
			}
			// falls through to handle the new pointer like a move
		case MotionEvent.ACTION_MOVE:
			{
				pointerIndex = event.findPointerIndex(pointerId);
				float currentX = event.getX(pointerIndex);
				float currentY = event.getY(pointerIndex);

				// starts false and is only and-ed, so a move is never reported as consumed
				boolean result = false;

				float currentSpan;
				if (isScaling &&
						(currentSpan = getSpan(event)) >= minSpan)
				{
					// Relative to the previous move, e.g. a span growing from 100 to 120 px gives
					// a factor of 1.2.
					float factor = currentSpan / lastSpan;
					lastSpan = currentSpan;

					result &= gestureListener.onScale(lastX, lastY, factor);

					// During a pinch the drag is measured from the midpoint, so panning follows
					// the centre of the two fingers.
					currentX = (event.getX(0) + event.getX(1)) / 2.0f;
					currentY = (event.getY(0) + event.getY(1)) / 2.0f;
				}

				float dx = currentX - lastX;
				float dy = currentY - lastY;

				// Before dragging starts, movement must reach touchSlop, e.g. dx 3 and dy 4 give 5
				// px; once dragging, every move is reported.
				if (isDragging ||
						Math.sqrt(dx * dx + dy * dy) >= touchSlop)
				{
					// The anchor only moves when a drag is reported, so small moves accumulate
					// until they pass the slop.
					lastX = currentX;
					lastY = currentY;

					isDragging = true;

					result &= gestureListener.onDrag(dx, dy);
				}

				return result;
			}
		case MotionEvent.ACTION_UP:
			{
				// A tap is reported at the lift position only when the gesture neither dragged nor
				// scaled.
				if (!isDragging &&
						!hasScaled)
				{
					gestureListener.onTap(event.getX(), event.getY());
				}

				isDragging = false;
				isScaling = false;
				hasScaled = false;

				return false;
			}
		case MotionEvent.ACTION_CANCEL:
			{
				// Cancel resets the same flags as UP but never reports a tap.
				isDragging = false;
				isScaling = false;
				hasScaled = false;

				return false;
			}
		default:
			return false;
		}
	}

	public interface PanZoomListener
	{
		boolean onDrag(float dx, float dy);

		boolean onScale(float centerX, float centerY, float factor);

		boolean onTap(float x, float y);
	}
}
