package com.zalleria.Masjid.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Shows a masjid's link in a tab's view (gone when empty) and opens it on a tap. */
final class MasjidLink {

    private MasjidLink() {
    }

    static void show(final TextView view, final String link) {
        if (TextUtils.isEmpty(link)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(link);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = link.startsWith("http") ? link : "http://" + link;
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
