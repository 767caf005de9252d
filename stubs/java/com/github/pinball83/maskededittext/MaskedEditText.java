// Stand-in for the MaskedEditText library (com.github.pinball83, not served by any registry): an
// EditText that lays what is typed into its app:mask (each app:notMaskedSymbol is a slot) and
// gives back the typed characters alone.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {
    private String mask = "";
    private char slot = '*';
    private String raw = "";
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        String pkg = context.getPackageName();
        int[] ids = {context.getResources().getIdentifier("mask", "attr", pkg),
                context.getResources().getIdentifier("notMaskedSymbol", "attr", pkg)};
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, ids);
        if (a.getString(0) != null) {
            mask = a.getString(0);
        }
        if (a.getString(1) != null && a.getString(1).length() > 0) {
            slot = a.getString(1).charAt(0);
        }
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                if (formatting || mask.length() == 0) {
                    return;
                }
                StringBuilder typed = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (i >= mask.length() || mask.charAt(i) == slot || c != mask.charAt(i)) {
                        typed.append(c);
                    }
                }
                StringBuilder shown = new StringBuilder();
                int used = 0;
                for (int i = 0; i < mask.length() && used < typed.length(); i++) {
                    shown.append(mask.charAt(i) == slot ? typed.charAt(used++) : mask.charAt(i));
                }
                raw = typed.substring(0, used);
                formatting = true;
                android.text.InputFilter[] filters = s.getFilters();
                s.setFilters(new android.text.InputFilter[0]);
                s.replace(0, s.length(), shown);
                s.setFilters(filters);
                formatting = false;
            }
        });
    }

    public String getUnmaskedText() {
        return mask.length() == 0 ? getText().toString() : raw;
    }
}
