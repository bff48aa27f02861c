/*
 * Builds the home screen in code: one vertical row of images per URL from getListImages, each
 * loaded with Picasso. Tapping a row starts PhotoActivity with the whole list and the tapped
 * index. Subclasses swap the data source by overriding getListImages, as FavoriActivity does.
 */
package sev.empiremindset;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> listImages = getListImages();

        // Une image par ligne; un clic l'ouvre dans PhotoActivity
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < listImages.size(); i++) {
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            ImageView imageView = new ImageView(this);
            Picasso.with(this).load(listImages.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, PhotoActivity.class);
                    // The full list goes along with the index, so the next screen can page through
                    // every image and start on the tapped one.
                    intent.putStringArrayListExtra("list", listImages);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            // A height of 0 with weight 1 gives each row an equal share of the screen: three
            // images get a third of the height each. An empty list gives an empty layout.
            layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(layout);
    }

    /**
     * The default source is the R.array.images resource, copied into a mutable ArrayList so it can
     * go into an Intent extra.
     */
    protected ArrayList<String> getListImages() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.images)));
    }
}
