// Stand-in for the maskedEditText library's MaskedEditText: an EditText that holds a mask, taken
// from the layout attribute app:mask (e.g. "##:##"). Each '#' of the mask is a place for one
// typed character; every other mask character is a literal that the field puts in itself, so
// typing 1230 shows 12:30. With app:keep_hint="true" the places not yet typed show the hint's
// characters (hint "00:00": an empty field reads 00:00, typing 12 reads 12:00).
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private static final char PLACE = '#';

    private String mask;
    private boolean keepHint;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Read by name, so the app's own attribute needs no R lookup here.
     */
    private void init(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mask".equals(attrs.getAttributeName(i))) {
                mask = attrs.getAttributeValue(i);
            }
            if ("keep_hint".equals(attrs.getAttributeName(i))) {
                keepHint = attrs.getAttributeBooleanValue(i, false);
            }
        }
        if (mask == null) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String masked = applyMask(s.toString());
                if (!masked.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
        // Text given in the layout is laid on the mask too.
        setText(getText().toString());
    }

    /**
     * Drops the mask's literals from the text and lays the remaining characters on the mask's
     * places; a literal is shown only when a character follows it. Characters beyond the last
     * place are dropped.
     */
    private String applyMask(String text) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == PLACE || mask.indexOf(c) < 0) {
                raw.append(c);
            }
        }
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            if (mask.charAt(i) == PLACE) {
                masked.append(raw.charAt(next++));
            } else {
                masked.append(mask.charAt(i));
            }
        }
        CharSequence hint = getHint();
        if (keepHint && hint != null && hint.length() == mask.length()) {
            masked.append(hint, masked.length(), hint.length());
        }
        return masked.toString();
    }
}
