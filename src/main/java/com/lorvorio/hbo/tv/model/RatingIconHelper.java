package com.lorvorio.hbo.tv.model;

import android.widget.ImageView;

import com.hbo.asia.androidtv.R;

public class RatingIconHelper {

    public static void setRatingIcon(ImageView ivRating, String rating) {
        // Check order matters. "21" is tested before the other numbers, and "PG-13" misses the
        // exact "PG" match and falls to "13". Null clears the image. A rating matching nothing
        // also clears the image.
        if (rating == null)
            ivRating.setImageResource(0);
        else if (rating.contains("21"))
            ivRating.setImageResource(R.drawable.ic_r21);
        else if (rating.equalsIgnoreCase("G"))
            ivRating.setImageResource(R.drawable.ic_g);
        else if (rating.equalsIgnoreCase("PG"))
            ivRating.setImageResource(R.drawable.ic_pg);
        else if (rating.contains("13"))
            ivRating.setImageResource(R.drawable.ic_pg13);
        else if (rating.contains("16"))
            ivRating.setImageResource(R.drawable.ic_nc16);
        else if (rating.contains("18"))
            ivRating.setImageResource(R.drawable.ic_m18);
        else
            ivRating.setImageResource(0);
    }
}
