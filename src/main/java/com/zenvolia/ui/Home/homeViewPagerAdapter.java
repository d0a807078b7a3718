/*
 * Supplies the home carousel's pages. Each page is a vertical LinearLayout holding one full-size
 * ImageView, decoded from the res drawable at the page's position and stretched with FIT_XY. The
 * page view itself is the key object returned from instantiateItem, so isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package com.zenvolia.ui.Home;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnetia.R;

public class homeViewPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position, so numberOfPages should not exceed its four entries.
     */
    private final int[] res= new int[]{R.mipmap.one,R.mipmap.two,R.mipmap.three,R.mipmap.four};
    private Context mContext;

    private final int numberOfPages;

    public homeViewPagerAdapter(Context ctx, int numberOfPages) {
        mContext = ctx;
        this.numberOfPages = numberOfPages;

    }

    @Override
    public int getCount() {
        return numberOfPages;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout slidedView = new LinearLayout(mContext); //this view will contain our page
        ImageView imageView=new ImageView(mContext);
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // A value of 1 decodes the image at full size, with no downsampling.
        options.inSampleSize = 1;
        try {
            // Errors here, such as a position past res, land in the catch block; the empty layout
            // is still returned but was never added to the container.
            imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), res[position],options));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
//        set the View's orientation to vertical
            slidedView.setOrientation(LinearLayout.VERTICAL);
            slidedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            slidedView.addView(imageView);
// Add slidedView to ViewPager
            container.addView(slidedView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return slidedView;



    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
