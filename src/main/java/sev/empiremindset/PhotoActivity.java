/*
 * Shows a swipeable gallery of image URLs passed in the launching intent and lets the user mark
 * the current image as a favourite with a checkbox. onCreate loads saved favourites from
 * SharedPreferences into the static listFavoris, styles the toolbar, reads the image list and
 * start position, then calls initView. initView drops favourites that are not among the current
 * images, binds the ViewPager and re-arms the checkbox for each selected page. Every checkbox
 * change rewrites the stored set, and the menu can open MainActivity or FavoriActivity with the
 * favourites list.
 */
package sev.empiremindset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.internal.LikeButton;
import com.facebook.share.widget.ShareButton;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoActivity extends AppCompatActivity {

    private RecyclerViewPager recyclerViewPager;
    private RecyclerView.Adapter adapter;
    /**
     * listFavoris is static, so it is shared by every instance and outlives activity recreation;
     * getListeFavoris hands out this same list. listImages is this screen's own.
     */
    private ArrayList<String> listImages = new ArrayList<>();
    private static ArrayList<String> listFavoris = new ArrayList<>();
    private LikeButton likeButton;
    private int positionDepart;
    private ShareButton shareButton;
    private static final String FICHIER = "";
    SharedPreferences sharedPreferences;
    private String url;

    private Boolean first = true;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.photoactivity_layout);

        // The stored favourites must be loaded before initView runs, because initView prunes
        // listFavoris and the page listener reads it.
        sharedPreferences = this.getBaseContext().getSharedPreferences("SHARE", MODE_PRIVATE);
        if (sharedPreferences.contains(FICHIER)){
            // Clearing first makes the stored set replace the in-memory list rather than add to
            // it; the order comes from the set, not from the order the favourites were added.
            listFavoris.clear();
            listFavoris.addAll(sharedPreferences.getStringSet(FICHIER, null));
        }

        toolbar();

        // Récupération de la liste d'images et de la position de départ
        Bundle bundle = getIntent().getExtras();
        // Without extras, listImages stays empty and positionDepart stays 0.
        if(bundle != null) {
            listImages = bundle.getStringArrayList("list");
            positionDepart = bundle.getInt("position");
        }
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        String msg = "";
        switch (item.getItemId()) {
            case R.id.Accueil:
                msg = "Accueil";

                // Each case starts a new activity on top of this one; PhotoActivity itself is not
                // finished.
                Intent intent = new Intent(PhotoActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.favori_page:
                msg = "Favoris";

                Intent intent1 = new Intent(PhotoActivity.this, FavoriActivity.class);

                System.out.println(listFavoris);
                // The static list is sent as a Serializable extra, so FavoriActivity gets the
                // favourites as they are at the moment of the tap.
                intent1.putExtra("l",listFavoris);
                startActivity(intent1);
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The Toast above runs for every item, so an unmatched id still shows a toast before
        // falling through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the platform "status_bar_height" dimension and returns 0 when the id is not found;
     * toolbar() uses the value as top padding.
     */
    public int getStatuBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId >0){
            result = getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public void initView(){

        // Keeps only favourites that appear in listImages. Decrementing i after a removal revisits
        // the index the next element moved into. Example: favourites [a,b,c], images [b]: a is
        // removed at i=0, b is kept at i=0, and c is removed at i=1, leaving [b].
        for (int i = 0; i < listFavoris.size(); i++)
        {
            if (!listImages.contains(listFavoris.get(i))) {
                listFavoris.remove(i);
                i--;
            }
        }

        //CheckBox pour aller rajouter les images dans les favoris
        final CheckBox checkBox = findViewById(R.id.checkBox);

        //on cherche le ViewPager dans le layout
        final ViewPager viewPager = findViewById(R.id.view_pager);

        //On crée l'adapter grâce à la liste d'URL d'image
        ImageAdapter2 adapter = new ImageAdapter2(getApplicationContext(), listImages);
        viewPager.setAdapter(adapter);

        // After the first jump positionDepart is set to 10000, so any later call to initView skips
        // setCurrentItem and keeps the current page.
        if (positionDepart != 10000){
            viewPager.setCurrentItem(positionDepart);
            positionDepart = 10000;
        }




        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager does not call onPageSelected for the page shown first, so the first
                // settled scroll (offset 0) triggers it by hand for that page, once per screen.
                if (first){

                    if (positionOffset == 0f && positionOffsetPixels == 0) {
                        System.out.println("La première page");
                        onPageSelected(position);
                        first = false;

                    }

                }
            }
            @Override
            public void onPageSelected(int position) {

                // Si l'image est déjà dans les favoris
                System.out.println(listImages.get(position));
                // url is a field, so the checkbox listener always acts on the page most recently
                // selected.
                url = listImages.get(position);
                // setChecked runs while the previous page's listener is still attached. That
                // listener reads the updated url, and its contains checks match the new state, so
                // neither branch changes the list.
                if (listFavoris.contains(url))
                {
                    checkBox.setChecked(true);
                    System.out.println("Le check est sauvegardé");
                }else
                    checkBox.setChecked(false);

                // A fresh listener replaces the old one on each page selection; only one is
                // attached at a time.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked == true && !listFavoris.contains(url)) {
                            listFavoris.add(url);
                            HashSet<String> hashSet = new HashSet<>();
                            for (int i = 0; i < listFavoris.size(); i++){
                                hashSet.add(listFavoris.get(i));
                                // clear() empties every key in the "SHARE" preferences before the
                                // favourites set is written, so this file holds nothing else.
                                sharedPreferences.edit().clear().putStringSet(FICHIER, hashSet).apply();
                            }

                        }
                        else if (isChecked == false && listFavoris.contains(url)){
                            listFavoris.remove(url);
                            HashSet<String> hashSet = new HashSet<>();
                            for (int i = 0; i < listFavoris.size(); i++){
                                hashSet.add(listFavoris.get(i));
                            }
                            // The removal path rebuilds the whole set from listFavoris and stores
                            // it in one clear-and-put edit.
                            sharedPreferences.edit().clear().putStringSet(FICHIER,hashSet).apply();
                        }
                    }

                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public ArrayList<String> getListeFavoris()
    {
        // Callers get the shared static list itself, so any change they make is seen by every
        // PhotoActivity.
        return this.listFavoris;
    }


    public void toolbar(){
        // Changer le stile de la ToolBar (Taille de police, Typo, Hauteur, ect..)
        Toolbar toolbar1 = findViewById(R.id.tool_bar1);
        TextView titleToolbar1 = toolbar1.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar1);
        // Hiding the default title leaves only the custom toolbar_title TextView visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //Taille et position du toolbar
        toolbar1.setPadding(0, getStatuBarHeight(), 0,0);
        //Titre de la toolbar
        titleToolbar1.setText("Motivational Quotes");
        //Taille de la police
        titleToolbar1.setTextSize(30);
        // The font is read from the assets folder each time toolbar() runs.
        Typeface khandBold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Japan.ttf");
        titleToolbar1.setTypeface(khandBold);
    }

}
