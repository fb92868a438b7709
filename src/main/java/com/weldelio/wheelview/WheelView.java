/*
 * A vertical picker wheel that draws the adapter's items as one multi-line StaticLayout shifted by
 * a pixel offset. Over it go the selected value, an optional label, a selector drawable and top
 * and bottom gradient shadows. Touches go to a GestureDetector; doScroll adds to the offset and
 * turns whole item heights into changes of currentItem, notifying the changing listeners. On
 * finger-up, finishScrolling snaps to the nearest item with the Scroller and a type-1 handler
 * message, or resets state if already aligned. Cached layouts are nulled by clearLayouts and
 * rebuilt lazily in onDraw or during measuring.
 */
package com.weldelio.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.weldelio.luzhoubaijiu88.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view.
 */
public class WheelView extends View {
	/**
	 * Both shadows share this array; the bottom shadow reverses the gradient direction instead of
	 * using separate colours.
	 */
	private static final int[] shadowColors = new int[] {
		0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private Drawable valueDrawable;

	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	
	/**
	 * Read only when the paints are first created in computeWidth, so it must be set before the
	 * first measure or draw.
	 */
	public int textSize;

	// text paints
	private TextPaint itemPaint;
	private TextPaint centerPaint;

	/**
	 * A fifth of textSize, set together with the paints in computeWidth.
	 */
	private int itemPadding;

	/**
	 * Holds the visible items plus extra rows above and below, which appear as the wheel scrolls.
	 */
	private StaticLayout itemLayout;
	private StaticLayout labelLayout;
	/**
	 * Built only while not scrolling; during a scroll it is null and the current item is drawn as
	 * part of itemLayout.
	 */
	private StaticLayout currentLayout;

	// vertical scrolling
	private GestureDetector gestureDetector;
	Scroller scroller;

	// scrolling
	int scrollOffset;
	int scrollDelta;

	// adapter
	WheelAdapter adapter = null;
	int currentItem = 0;
	private int itemWidth = 0;
	private int labelWidth = 0;
	private String label;

	// set while the user scrolls the wheel
	boolean scrollingPerformed;

	// Layout
	private int visibleCount = 5;
	/**
	 * Zero means not yet known; getItemHeight caches the value once a layout exists.
	 */
	private int itemHeight = 0;

	// cyclic
	boolean cyclic = false;

	// Listeners
	private List changingListeners = new LinkedList();
	List scrollingListeners = new LinkedList();

	/**
	 * Created during field initialization, which runs before the constructor bodies, so init() can
	 * hand it to the GestureDetector.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	// message types
	final int messageScroll;
	private final int messageJustify;

	final Handler handler;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Layouts are rebuilt after clearLayouts: by a full width computation if no width is known
		// yet, otherwise just from the stored widths.
		if (itemLayout == null) {
			if (itemWidth == 0) {
				computeWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				buildLayouts(itemWidth, labelWidth);
			}
		}

		if (itemWidth > 0) {

			canvas.save();
			// Indents all text 10 px from the left.
			canvas.translate(10, -itemPadding);

			// draw items
			canvas.save();
			// getLineTop(1) is the height of row 0, so the row above the top is hidden. With equal
			// rows of height h, the current row 3 lands at 3h-h=2h.
			canvas.translate(0, -itemLayout.getLineTop(1) + scrollOffset);
			itemPaint.setColor(0xFF000000);
			itemPaint.drawableState = getDrawableState();
			itemLayout.draw(canvas);
			canvas.restore();

			// draw labels
			centerPaint.setColor(0xF0000000);
			centerPaint.drawableState = getDrawableState();

			Rect bounds = new Rect();
			// Row 2's top, 2h in unshifted coordinates, matches where the current item's row lands
			// after the item shift above. The label and current value therefore line up with it.
			itemLayout.getLineBounds(visibleCount / 2, bounds);

			// draw label
			if (labelLayout != null) {
				canvas.save();
				canvas.translate(itemLayout.getWidth() + 8, bounds.top);
				labelLayout.draw(canvas);
				canvas.restore();
			}

			// draw current value
			if (currentLayout != null) {
				canvas.save();
				// Adding scrollOffset keeps the current value moving with the item text.
				canvas.translate(0, bounds.top + scrollOffset);
				currentLayout.draw(canvas);
				canvas.restore();
			}

			canvas.restore();
		}

		// draw selector wheel
		int center = getHeight()/2;
		// The selector band is one item tall and centred vertically.
		int offset = getItemHeight()/2;
		valueDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		valueDrawable.draw(canvas);

		// draw shadows
		topShadow.setBounds(0, 0, getWidth(), getHeight()/visibleCount);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight()/visibleCount, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width = computeWidth(widthSize, widthMode);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = 0;
			if (itemLayout != null) {
				// For example, a 40 px item height and a padding of 5 give 40*5-10-15=175 px.
				// Without a layout the height stays 0 and the minimum is not applied.
				height = getItemHeight() * visibleCount - itemPadding*2 - 15;
				height = Math.max(height, getSuggestedMinimumHeight());
			}

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize); 
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no adapter, every touch is consumed and ignored. Only an ACTION_UP the detector did
		// not consume triggers finishScrolling, and the method always returns true.
		if (adapter == null || gestureDetector.onTouchEvent(event)) {
			return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        	finishScrolling();
        }
        
		return true;
	}

	private int computeWidth(int sizeWidth, int modeWidth) {
		// initialize paints
        if (itemPaint == null) {
            itemPaint = new TextPaint(
            		Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(textSize);
            itemPadding = textSize / 5;
        }
        if (centerPaint == null) {
        	centerPaint= new TextPaint(
            		Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG 
            		| Paint.FAKE_BOLD_TEXT_FLAG);
        	centerPaint.setTextSize(textSize);
        	centerPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        // initialize drawables
        if (valueDrawable == null) {
        	valueDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }
        if (topShadow == null) {
        	topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        }
        if (bottomShadow == null) {
        	bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        }

        setBackgroundResource(R.drawable.wheel_bg);

        int width = sizeWidth;
        int maxLength = getMaxTextLength();
        if (maxLength > 0){
            // Width is estimated as the character count times the rounded-up width of "0". For
            // example, 4 characters at 9.3 px each gives 4*10=40, then 50 after the extra 10.
            itemWidth = (int) (maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", itemPaint)));
        	
        } else {
        	itemWidth = 0;
        }
        
        itemWidth += 10; // make it some more

		labelWidth = 0;
		if (label != null && label.length() > 0){
			labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, centerPaint));
		}


		boolean recalculate = false;
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;
			recalculate = true;
		} else {
			// With itemWidth 50 and no label, the wanted width is 50+0+20=70; a label adds its
			// width plus 8.
			width = itemWidth + labelWidth + 20;
			if (labelWidth > 0) {
				width += 8;
			}

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (modeWidth == MeasureSpec.AT_MOST && sizeWidth < width) {
				width = sizeWidth;
				recalculate = true;
			}
		}

		if (recalculate) {
			// recalculate width
			int pureWidth = sizeWidth - 8 - 20;
			if (pureWidth <= 0) {
				labelWidth = 0;
				itemWidth = 0;
			}
			if (labelWidth > 0) {
				itemWidth = (int) ((double) itemWidth * pureWidth / (itemWidth + labelWidth));
				labelWidth = pureWidth - itemWidth;
			} else {
                itemWidth = pureWidth + 8;
			}
		}

		if (itemWidth > 0) {
			buildLayouts(itemWidth, labelWidth);
		}
		return width;
	}

	private String buildItemsText(boolean includeCurrent) 
	{
		StringBuilder itemsText= new StringBuilder();
		int range = visibleCount / 2 + 1;

		for (int i = currentItem - range; i <= currentItem + range; i++) {
			// Missing items still get a line break, so every item keeps a fixed line position.
			// When includeCurrent is false the current line is blank, because currentLayout draws
			// it.
			if (includeCurrent || i != currentItem) {
				String text = getItemText(i);

				if (text != null) {
					itemsText.append(text);
				}
			}

			if (i < currentItem + range) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	private void init(Context context) 
	{
		gestureDetector = new GestureDetector(context, gestureListener);
        // With long press disabled, a held finger keeps producing scroll events instead of ending
        // in a long-press event.
        gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context) {
		super(context);
		// All three constructors set the same message types and handler before init() attaches the
		// detector and scroller.
		messageScroll = 0;
		messageJustify = 1;
		handler = new WheelScrollHandler(this);
		init(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		messageScroll = 0;
		messageJustify = 1;
		handler = new WheelScrollHandler(this);
		init(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		messageScroll = 0;
		messageJustify = 1;
		handler = new WheelScrollHandler(this);
		init(context);
	}

	/**
	 * Scrolls the wheel by the given offset and updates the current item
	 * 
	 * @param delta
	 *            the scrolling offset
	 */
	void doScroll(int delta) {
		// Requires a non-null adapter. Positive offsets select earlier items: with an item height
		// of 40, currentItem 5 and a total offset of 90, count is 2, so pos is 3 and 10 px of
		// offset remains.
		int newItem = 0;
		scrollOffset += delta;

		int count = scrollOffset / getItemHeight();
		int pos = currentItem - count;
		// Cyclic wrapping: with 10 items, a pos of -2 becomes 8.
		if (cyclic && adapter.getItemsCount() > 0) {
			// wrap around the item list
			while (pos < 0) {
				pos += adapter.getItemsCount();
			}
			newItem = pos % adapter.getItemsCount();
		} else if (scrollingPerformed) {
			// While the user scrolls, the selection is clamped at either end. count is set so that
			// the subtraction below matches the clamped move.
			if (pos < 0) {
				count = currentItem;
			} else if (pos >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				newItem = adapter.getItemsCount() - 1;
			} else {
				newItem = pos;
			}
		} else {
			// Outside a user scroll, pos is simply clamped into the valid range.
			newItem = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
		}

		// Saved because setCurrentIndex calls clearLayouts, which zeroes scrollOffset; restoring
		// it keeps the leftover partial offset.
		int offset = scrollOffset;
		if (newItem != currentItem) {
			setCurrentIndex(newItem);
		} else {
			invalidate();
		}

		scrollOffset = offset - getItemHeight() * count;
		if (scrollOffset > getHeight()) {
			// For example, with a height of 200 an offset of 450 becomes 50+200=250.
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Sets view adapter. Usually new adapters contain different data, so we
	 * need to reload views
	 * 
	 * @param adapter
	 *            the adapter for wheel
	 */
	public final void setViewAdapter(WheelAdapter adapter) {
		// Only the layouts are cleared; currentItem keeps its old index for the new data.
		this.adapter = adapter;
		clearLayouts();
		invalidate();
	}

	/**
	 * Add a listener for 'changing current item' event
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addChangingListener(WheelListener listener) {
		// There is no duplicate check, so a listener added twice is notified twice.
		changingListeners.add(listener);
	}


	/**
	 * Return current wheel item index limit by the item count
	 * 
	 * @return current index
	 */
	public final int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current wheel item index
	 * 
	 * @param index
	 * 			the item index
	 */
	public final void setCurrentItem(int index) {
		setCurrentIndex(index);
	}

	/**
	 * Sets the current wheel item index
	 * 
	 * @param index
	 * 			the item index
	 */
	final void setCurrentIndex(int index) {
		// Ignored with no adapter or no items. Out-of-range indexes are dropped unless the wheel
		// is cyclic, in which case with 10 items -3 becomes 7 and 12 becomes 2.
		if (adapter != null && adapter.getItemsCount() != 0) {
			if (index < 0 || index >= adapter.getItemsCount()) {
				if (!cyclic) {
					return;
				}
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			}
			// Setting the same index again changes nothing and notifies no one. Listeners see
			// currentItem already updated.
			if (index != currentItem) {
				clearLayouts();

				currentItem = index;

				int itemIndex = currentItem;
				for (WheelListener listener : (List<WheelListener>) changingListeners) {
					listener.onChanged(itemIndex);
				}

				invalidate();
				return;
			}
		}
	}

	/**
	 * Rebuild items and label layout
	 * 
	 * @param itemWidth
	 *            item layout width
	 * @param labelWidth
	 *            label layout width
	 */
	private void buildLayouts(int itemWidth, int labelWidth) {
		String itemText;

		// An existing item layout is widened in place when it is not wider than requested, keeping
		// its text. Its content changes only after clearLayouts nulls it.
		if (itemLayout != null && itemLayout.getWidth() <= itemWidth) {
			itemLayout.increaseWidthTo(itemWidth);
		} else {
			// Line spacing is multiplier 1 plus 15 px per line. Text is right-aligned
			// (ALIGN_OPPOSITE in left-to-right text) next to a label, otherwise centred.
			itemLayout = new StaticLayout(buildItemsText(scrollingPerformed), itemPaint, itemWidth,
					labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		}

		// build the current value layout only while not scrolling
		if (!scrollingPerformed && (currentLayout == null
				|| currentLayout.getWidth() > itemWidth)) {
			itemText = (adapter != null)?adapter.getItem(currentItem):null;
			String text = itemText == null ? "" : itemText;
			currentLayout = new StaticLayout(text, centerPaint, itemWidth,
					labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else if (scrollingPerformed) {
			currentLayout = null;
		} else {
			currentLayout.increaseWidthTo(itemWidth);
		}

		if (labelWidth > 0) {
			if (labelLayout != null && labelLayout.getWidth() <= labelWidth) {
				labelLayout.increaseWidthTo(labelWidth);
			} else {
				labelLayout = new StaticLayout(
						label, centerPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1, 15, false);
			}
		}
	}

	/**
	 * Notifies that scrolling has started
	 */
	void startScrolling() {
		// Only the first call after a reset sets the flag; later calls return without effect.
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (Object listener : scrollingListeners) {
			}
			return;
		}
	}

	/**
	 * Resets internal state. Calls all scrolling listeners
	 */
	final void resetState() {
		// Clearing the layouts afterwards lets the next draw bring back the separate current-value
		// layout and the blank current row.
		if (scrollingPerformed) {
			for (Object listener : scrollingListeners) {
			}
			scrollingPerformed = false;
		}
		clearLayouts();
		invalidate();
	}

	/**
	 * Send scroll message with specified type
	 * 
	 * @param type
	 *            the message type
	 */
	final void sendScrollMessage(int type) {
		// Pending messages of both types are removed first, so only the new message is queued from
		// here.
		cancelMessages();
		handler.sendEmptyMessage(type);
	}

	/**
	 * Sends the scroll message
	 */
	void scheduleScrollMessage() {
		sendScrollMessage(messageScroll);
	}

	/**
	 * Cancels all timed messages 
	 */
	final void cancelMessages() {
		handler.removeMessages(messageScroll);
		handler.removeMessages(messageJustify);
	}

	/**
	 * Retrieves max length of text items
	 * 
	 * @return the max length of text items
	 */
	private int getMaxTextLength() {
		if (adapter == null) {
			return 0;
		}

		// A positive adapter maximum wins. Otherwise the code scans items from currentItem-2 up to
		// but not including currentItem+5, clamped to the list. For example, currentItem 0 scans
		// items 0 to 4.
		int limit = adapter.getMaximumLength();
		if (limit > 0) {
			return limit;
		}

		String maxText = null;
		int addItems = visibleCount / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleCount, adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		// Returns a character count, not pixels; computeWidth converts it.
		return maxText != null ? maxText.length() : 0;
	}

	/**
	 * Clears layouts
	 */
	private void clearLayouts() {
		itemLayout = null;
		currentLayout = null;
		// The offset resets together with the layouts, which is why doScroll saves it before
		// changing the item.
		scrollOffset = 0;
	}

	/**
	 * Finishes scrolling
	 */
	final void finishScrolling() {
		if (adapter != null) {
			scrollDelta = 0;
			int currentOffset = scrollOffset;
			int itemH = getItemHeight();
			boolean valid;
			if (currentOffset > 0) {
				valid = (currentItem < adapter.getItemsCount());
			} else {
				valid = (currentItem > 0);
			}

			// With an item height of 40 and an offset of 25, more than half an item has passed, so
			// the offset becomes 25-41=-16. An offset of 15 stays 15 and scrolls back.
			if ((cyclic || valid) && Math.abs((float)currentOffset) > (float) itemH / 2) {
				if (currentOffset < 0) {
					currentOffset += itemH + 1;
				} else {
					currentOffset -=  itemH + 1;
				}
			}
			
			// The Scroller animates the remaining offset over 400 ms and a type-1 message is
			// queued. Offsets of 1 px or less reset immediately.
			if (Math.abs(currentOffset) > 1) {
				scroller.startScroll(0, 0, 0, currentOffset, 400); 
				sendScrollMessage(messageJustify);
			} else {
				resetState();
			}
		}
	}

	/**
	 * Returns height of wheel item
	 * 
	 * @return the item height
	 */
	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemLayout != null && itemLayout.getLineCount() > 2) {
			// Measured as the gap between line tops, so it includes the 15 px extra spacing. It is
			// cached only once the layout has more than two lines.
			itemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
			return itemHeight;
		}

		// Fallback that is not cached; for example, a height of 200 gives 40.
		return getHeight() / visibleCount;
	}

	/**
	 * Sets label of wheel
	 * 
	 * @param label
	 *            the label for wheel
	 */
	public final void setLabel(String label) {
		// The label layout is discarded only when the text changes. The widths are recomputed on
		// the next computeWidth, not here.
		if (this.label == null || !this.label.equals(label)) {
			this.label = label;
			labelLayout = null;
			invalidate();
		}
	}

	/**
	 * Turns on cyclic wrapping for scrolling, index setting and item text. The layouts are cleared
	 * so wrapped items appear on the next draw.
	 */
	public final void enableCyclic() {
		this.cyclic = true;
		invalidate();
		clearLayouts();
	}

	/**
	 * Gets item text
	 * 
	 * @param item
	 *            the item index
	 * @return the item text or null
	 */
	private String getItemText(int item) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}

		int count = adapter.getItemsCount();
		// Out-of-range indexes give null unless the wheel is cyclic. With 10 items, cyclic
		// wrapping turns -3 into 7 and 13 into 3.
		if ((item < 0 || item >= count) && !cyclic) {
			return null;
		} else {
			while (item < 0) {
				item = count + item;
			}
		}

		item %= count;
		return adapter.getItem(item);
	}
}
