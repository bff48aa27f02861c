package sev.empiremindset;

import java.util.ArrayList;

// Shows the favourites handed on by PhotoActivity as extra "l", the way MainActivity shows all images.
public class FavoriActivity extends MainActivity {

    @Override
    protected ArrayList<String> getListImages() {
        return getIntent().getStringArrayListExtra("l");
    }
}
