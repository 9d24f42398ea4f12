/* Stand-in for the MTSortButton library (fj.mtsortbutton.lib, not served on Maven Central): pages of buttons: each
 * layout given is inflated as one page of a ViewPager and handed to the ViewControl to fill; dots below show the
 * page shown. */
package fj.mtsortbutton.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import fj.mtsortbutton.lib.Interface.ViewControl;

public class SoreButton extends LinearLayout {
    private ViewControl viewControl;
    private List<Integer> layouts = new ArrayList<>();

    public SoreButton(Context context) {
        this(context, null);
    }

    public SoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewControl(ViewControl viewControl) {
        this.viewControl = viewControl;
    }

    /** The layouts of the pages, in order. */
    public SoreButton setView(List<Integer> layouts) {
        this.layouts = layouts;
        return this;
    }

    /** Builds the pages from the layouts set. */
    public void init() {
        removeAllViews();
        final List<View> pages = new ArrayList<>();
        ViewPager pager = new PageView(getContext());
        pager.setId(View.generateViewId());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < layouts.size(); i++) {
            View page = inflater.inflate(layouts.get(i), pager, false);
            if (viewControl != null) {
                viewControl.setView(page, i);
            }
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (pages.size() > 1) {
            final LinearLayout dots = new LinearLayout(getContext());
            dots.setGravity(Gravity.CENTER);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(size / 2, size, size / 2, size);
                dots.addView(dot, lp);
            }
            addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            showDot(dots, 0);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showDot(dots, position);
                }
            });
        }
    }

    private static void showDot(LinearLayout dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? Color.parseColor("#3F9CFF") : Color.LTGRAY);
            dots.getChildAt(i).setBackground(d);
        }
    }

    /** A ViewPager as high as its highest page (a plain ViewPager does not wrap its content). */
    private static class PageView extends ViewPager {
        PageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
