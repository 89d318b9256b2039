/*
 * An ArrayAdapter for a ListView of TwittsResponce items, each shown with the user's profile
 * picture, the user's name and the text. getView inflates item_twitts for every call and loads the
 * picture with Picasso, using the launcher icon as placeholder and error image. setTags scans the
 * text and turns each run from '#' up to the next space, or to the end of the text, into a colored
 * clickable span.
 */
package com.bravevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevel.R;
import com.bravevel.object.TwittsResponce;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TwittsAdapter extends ArrayAdapter<TwittsResponce> {
  private final Context context;
  private final ArrayList<TwittsResponce> values;
  private Drawable mDefaultCardImage;

  public TwittsAdapter(Context context, List<TwittsResponce> values) {
    super(context, -1, values);
    this.context = context;
    // getView reads this private copy, while the ArrayAdapter base class gets the original list,
    // so changes to the caller's list reach only the base class.
    this.values = new ArrayList<>();
      this.values.addAll(values);
    // The default image is loaded once and reused for every row as both placeholder and error
    // image.
    mDefaultCardImage = context.getResources().getDrawable(R.mipmap.ic_launcher);

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // convertView is ignored, so every call inflates and binds a fresh row.
    View rowView = inflater.inflate(R.layout.item_twitts, parent, false);

    //Bind views
    ImageView imageView = (ImageView) rowView.findViewById(R.id.twitt_app_image);
    ImageView okImage = (ImageView) rowView.findViewById(R.id.ok);
    TextView twitt_app_name = (TextView) rowView.findViewById(R.id.twitt_app_name);
    TextView appFromText= (TextView) rowView.findViewById(R.id.twitt_app_from);

    TextView twitt_text= (TextView) rowView.findViewById(R.id.twitt_text);

    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.cadre));

    Picasso.with(context).
            load(values.get(position).getUser().getProfileImageUrl()).fit().centerCrop()
            .error(mDefaultCardImage).placeholder(mDefaultCardImage).into(imageView);

    twitt_app_name.setText(values.get(position).getUser().getName());

    // The plain text is replaced by a spannable version with its hashtags marked.
    setTags(twitt_text, values.get(position).getText());

    return rowView;
  }

  /**
   * For "hi #x" (length 5): '#' at index 3 sets start=3, then index 4 is the last char with a tag
   * open, so i becomes 5 and the span covers [3,5), which is "#x".
   */
  private void setTags(TextView pTextView, String pTagString) {
    SpannableString string = new SpannableString(pTagString);

    int start = -1;
    for (int i = 0; i < pTagString.length(); i++) {
      if (pTagString.charAt(i) == '#') {
        // A second '#' before any space restarts the tag, so "#a#b " gets one span, [2,4), which
        // is "#b".
        start = i;
      } else if (pTagString.charAt(i) == ' ' || (i == pTagString.length() - 1 && start != -1)) {
        // A space with no open tag does nothing.
        if (start != -1) {

          if (i == pTagString.length() - 1) {
            // The end index is moved past the last char so that substring and setSpan include it,
            // and the loop ends after this pass.
            i++; // case for if hash is last word and there is no
            // space after word
          }

          final String tag = pTagString.substring(start, i);
          string.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
              // A click only logs the tag text.
              Log.d("Hash", String.format("Clicked %s!", tag));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              // set your desired text color here
              ds.setColor(Color.parseColor("#33b5e5"));
              // Tags are drawn in a fixed blue color with no underline.
              ds.setUnderlineText(false);
            }
          }, start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          start = -1;
        }
      }
    }

    // The movement method is what lets the ClickableSpans receive touches.
    pTextView.setMovementMethod(LinkMovementMethod.getInstance());
    pTextView.setText(string);
  }

}
