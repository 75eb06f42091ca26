/*
 * Layout-inflater factory that puts API translations into text views while layouts are inflated.
 * For the tags TextView, Button and EditText whose text or hint points at a resource, it builds
 * the AppCompat view itself, looks up the resource's entry name through LanguageMapper, and falls
 * back to the app's own string when there is no translation. Any other tag, or one with no such
 * reference, yields null so the inflater creates the view in its usual way.
 */
package com.lorvorio.hbo.tv.translation;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorvorio.hbo.tv.MyApplication;

/**
 * Factory used to inject translations into the inflation process.
 */
public class TranslatingInflater implements LayoutInflater.Factory2 {
    /**
     * If we are inflating a {@code TextView}, {@code Button} or {@code EditText} whose text (or hint)
     * refers to a string resource, return a view showing the API translation, or the string
     * resource when there is none. Otherwise return null.
     */
    @Nullable
    private View createTranslatedView(String name, Context context, AttributeSet attrs) {
        Resources customResources = context.getResources();

        // Only bare tag names match; a fully qualified class name or any other widget falls
        // through to null.
        if ("TextView".equals(name) || "Button".equals(name)) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String attrValue = attrs.getAttributeValue(i);
                // Compiled layouts report a resource reference as '@' followed by its decimal id,
                // so substring(1) parses back to the id; for example text="@string/cast_crew"
                // gives the entry name cast_crew as the lookup key. Theme references start with
                // '?' and are skipped.
                if (attrName.equals("text") && attrValue.startsWith("@")) {
                    CharSequence translation;
                    TextView textView;
                    translation = LanguageMapper.translate(customResources.getResourceEntryName(Integer.parseInt(attrValue.substring(1))));
                    if ("TextView".equals(name)) {
                        textView = new AppCompatTextView(context, attrs);
                    } else {
                        textView = new AppCompatButton(context, attrs);
                    }
                    if (!TextUtils.isEmpty(translation)) {
                        textView.setText(translation);
                    } else {
                        // The fallback string comes from the application context rather than the
                        // inflating context.
                        textView.setText(MyApplication.appContext.getString(Integer.parseInt(attrValue.substring(1))));
                    }
                    // Returns on the first matching text attribute; a TextView or Button without
                    // one is left to default inflation.
                    return textView;
                }
            }
        } else if ("EditText".equals(name)) {
            // Created on the first matching hint or text and then reused, so both attributes land
            // on one view; it stays null when neither is present.
            EditText editText = null;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String attrValue = attrs.getAttributeValue(i);
                final CharSequence hint;
                final CharSequence charSequence;
                if (attrName.equals("hint") && attrValue.startsWith("@")) {
                    hint = LanguageMapper.translate(customResources.getResourceEntryName(Integer.parseInt(attrValue.substring(1))));
                    if (editText == null) {
                        editText = new AppCompatEditText(context, attrs);
                    }
                    if (!TextUtils.isEmpty(hint)) {
                        editText.setHint(hint);
                    } else {
                        editText.setHint(MyApplication.appContext.getString(Integer.parseInt(attrValue.substring(1))));
                    }
                } else if (attrName.equals("text") && attrValue.startsWith("@")) {
                    charSequence = LanguageMapper.translate(customResources.getResourceEntryName(Integer.parseInt(attrValue.substring(1))));
                    if (editText == null) {
                        editText = new AppCompatEditText(context, attrs);
                    }
                    if (!TextUtils.isEmpty(charSequence)) {
                        editText.setText(charSequence);
                    } else {
                        editText.setText(MyApplication.appContext.getString(Integer.parseInt(attrValue.substring(1))));
                    }
                }
            }
            return editText;
        }
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The parent is ignored; both overloads use the same lookup.
        return createTranslatedView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return createTranslatedView(name, context, attrs);
    }

}
