/*
 * Fills the contact tab from the first masjid in the host MasjidMoreDetailScreen's data, so the
 * host must be that class and its list must hold at least one entry. The address joins both
 * address lines, then puts city, state and zip on a second line. The website goes through
 * MasjidLink, and the imam comes from the first mosque detail record when there is one.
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
import com.zalleria.R;

/** Contact tab: the masjid's address, phone, e-mail, website and imam. */
public class FragmentContact extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        MasjidModelNew masjid = ((MasjidMoreDetailScreen) getActivity()).getData().get(0);
        ((TextView) rootView.findViewById(R.id.txt_address)).setText(masjid.getAddressLine1() + " " + masjid.getAddressLine2()
                + "\n" + masjid.getCityName() + " " + masjid.getStateCode() + " " + masjid.getAddressZipcode());
        ((TextView) rootView.findViewById(R.id.txt_phone)).setText(masjid.getAddressPhone());
        ((TextView) rootView.findViewById(R.id.txt_email)).setText(masjid.getAddressEmail());
        MasjidLink.show((TextView) rootView.findViewById(R.id.txt_website), masjid.getAddressWeburl());
        // Without any mosque detail record, the imam view keeps its layout text.
        if (masjid.getMosqueDataFeeds() != null && masjid.getMosqueDataFeeds().size() > 0) {
            ((TextView) rootView.findViewById(R.id.txt_imam)).setText(masjid.getMosqueDataFeeds().get(0).getMosqueImam());
        }
        return rootView;
    }
}
