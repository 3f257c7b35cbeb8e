/*
 * A ViewPager built in code is the whole content. Its adapter creates an ImageView for each page,
 * fills it through Glide and removes it when the pager drops the page. Tapping any image finishes
 * the activity.
 */
package com.garreno.app.edm.messages;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the images of the chat (URLs or local paths), one a page, opened on the tapped one.
 * Extras: "pathList" and the parallel "idList" of message ids, "msgId" the tapped message.
 */
public class BrowserImageActivity extends Activity {

    private ArrayList<String> mPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPathList = getIntent().getStringArrayListExtra("pathList");
        ArrayList<String> idList = getIntent().getStringArrayListExtra("idList");
        // A missing "pathList" gives an empty pager instead of a failure in getCount.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPathList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, because instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BrowserImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(BrowserImageActivity.this).load(mPathList.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Example: msgId at position 2 of idList opens page 2. A missing idList or an unknown id
        // gives -1, which max turns into the first page. Passing false skips the scroll animation.
        int index = idList == null ? -1 : idList.indexOf(getIntent().getStringExtra("msgId"));
        pager.setCurrentItem(Math.max(index, 0), false);
    }
}
