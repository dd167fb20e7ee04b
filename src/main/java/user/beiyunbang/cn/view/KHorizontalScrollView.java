/*
 * Reports the scroll state of a horizontal scroll view to a listener. A finger drag reports
 * TOUCH_SCROLL and cancels any pending poll. Lifting the finger starts scrollRunnable on the
 * supplied Handler, which samples scrollX every scrollDealy ms, reporting FLING while it changes
 * and IDLE once two samples match. setHandler, and for drags setOnScrollStateChangedListener, must
 * be called before the user touches the view, since onTouchEvent uses both directly.
 */
package user.beiyunbang.cn.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class KHorizontalScrollView extends HorizontalScrollView {
    public KHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Starts far outside normal scroll offsets, so the first poll after a release normally sees a
     * difference, reports FLING and stores a real sample.
     */
    private int currentX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;// 滚动状态类型,默认是IDLE
    private ScrollViewListener scrollViewListener;
    /**
     * Poll interval in milliseconds between scrollX samples.
     */
    private int scrollDealy = 50;
    private Handler mHandler;
    // Handler,针对IDLE状态而言,当检测到当前View的ScrollX和currentX一致时,代表View已经停止滚动="IDLE"

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: scrollX 240 on one poll and 240 again 50 ms later means the view has
            // stopped.
            if (getScrollX() == currentX) {
                Log.d("", "停止滚动");
                scrollType = ScrollType.IDLE;// 修改为IDLE
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                mHandler.removeCallbacks(this);// 移除此Runnable
            } else {
                Log.d("", "Fling。。。。。");
                scrollType = ScrollType.FLING;// Fling
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                // 记录当前的scrollX
                currentX = getScrollX();
                // 放入队列,延迟时间为:scrollDealy
                mHandler.postDelayed(this, scrollDealy);
            }
        }
    };

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:// 滑动时执行的操作,表示手指拖动中
                // 滚动类型:TOUCH_SCROLL
                scrollType = ScrollType.TOUCH_SCROLL;
                scrollViewListener.onScrollChanged(scrollType);
                // 移除此Runnable
                mHandler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:// 放手时执行的操作,手指放开时

                mHandler.post(scrollRunnable);// 放入队列,开始Runnable
                break;
        }
        // Always delegates, so the base class still performs the actual scrolling and touch
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 监听滚动的监听器
     */
    public void setOnScrollStateChangedListener(
            ScrollViewListener scrollStateChangedListener) {
        this.scrollViewListener = scrollStateChangedListener;
    }

    // 滚动监听器
    public interface ScrollViewListener {
        // 实现此方法,对应不同的滚动类型执行不同的任务
        public void onScrollChanged(ScrollType scrollType);
    }

    // 滚动状态类型枚举类
    // IDLE:停止,TOUCH_SCROLL:触摸滚动,FLING:用户滑动手指离开后产生的惯性滚动
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

}
