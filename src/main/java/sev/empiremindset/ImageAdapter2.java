/*
 * Builds the pages of a ViewPager: each page is a fresh ImageView that Picasso fills from the URL
 * at that position, and it is added to the container on creation and removed on destruction.
 */
package sev.empiremindset;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// One ImageView a page, loaded from that page's URL.
public class ImageAdapter2 extends PagerAdapter {

    private Context context;
    private ArrayList<String> listImages;

    public ImageAdapter2(Context context, ArrayList<String> listImages) {
        this.context = context;
        this.listImages = listImages;
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Picasso loads the image asynchronously, so the view starts empty and gets its drawable
        // later.
        Picasso.with(context).load(listImages.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
