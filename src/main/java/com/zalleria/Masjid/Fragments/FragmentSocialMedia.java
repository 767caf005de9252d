/*
 * Fills the social media tab from the host screen's first masjid. MasjidLink hides the Facebook or
 * Twitter view whose link is empty and makes the other open its page on a tap.
 */
package com.zalleria.Masjid.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalleria.Masjid.Activities.MasjidMoreDetailScreen;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.R;

/** Social media tab: the masjid's Facebook and Twitter pages, or a note that it has none. */
public class FragmentSocialMedia extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_socialmedia, container, false);
        MasjidModelNew masjid = ((MasjidMoreDetailScreen) getActivity()).getData().get(0);
        MasjidLink.show((TextView) rootView.findViewById(R.id.txt_facebook), masjid.getAddressFBurl());
        MasjidLink.show((TextView) rootView.findViewById(R.id.txt_twitter), masjid.getAddressTWurl());
        // The no-links note appears only when both links are null or empty; with either link
        // present it keeps its layout visibility.
        if (TextUtils.isEmpty(masjid.getAddressFBurl()) && TextUtils.isEmpty(masjid.getAddressTWurl())) {
            rootView.findViewById(R.id.txt_nolinks).setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
