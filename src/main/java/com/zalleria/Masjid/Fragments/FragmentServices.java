/*
 * Fills the services tab from the first mosque detail record of the host screen's first masjid:
 * services, prayer type, languages and congregation. The host must be MasjidMoreDetailScreen with
 * a non-empty list. When the masjid has no mosque detail record, all four views keep their layout
 * text.
 */
package com.zalleria.Masjid.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalleria.Masjid.Activities.MasjidMoreDetailScreen;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Model.MosqueinfoModel;
import com.zalleria.R;

/** Services tab: what the masjid offers, its prayers, languages and congregation. */
public class FragmentServices extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);
        MasjidModelNew masjid = ((MasjidMoreDetailScreen) getActivity()).getData().get(0);
        if (masjid.getMosqueDataFeeds() != null && masjid.getMosqueDataFeeds().size() > 0) {
            // Only the first record is shown; any later records are ignored.
            MosqueinfoModel mosque = masjid.getMosqueDataFeeds().get(0);
            ((TextView) rootView.findViewById(R.id.txt_services)).setText(mosque.getServicesProvided());
            ((TextView) rootView.findViewById(R.id.txt_prayer_type)).setText(mosque.getPrayerType());
            ((TextView) rootView.findViewById(R.id.txt_languages)).setText(mosque.getMosqueLanguages());
            ((TextView) rootView.findViewById(R.id.txt_demographic)).setText(mosque.getMosqueDemographic());
        }
        return rootView;
    }
}
