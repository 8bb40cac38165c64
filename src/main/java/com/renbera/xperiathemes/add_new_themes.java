/*
 * Lets a user enter a theme's name, image, link and designer and writes it to the Firebase
 * Realtime Database. The spinner's listener stores the target node in the shared reference field,
 * and the add button later writes through that field. Each entry is stored under a key built from
 * the time left until a fixed future moment, so every save gets a key from the current clock.
 * After the server confirms a write, all four input fields are cleared.
 */
package com.renbera.xperiathemes;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class add_new_themes extends AppCompatActivity {
  private  EditText name, image, url, design;
    /**
     * Fixed target moment, parsed with DATE_FORMAT on every click; the distance from now to it
     * becomes the entry key.
     */
    private String EVENT_DATE_TIME = "2120-12-31 10:30:00";
    private String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private DatabaseReference reference;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout._add_new_themes);

      // The title is wrapped in an HTML font tag so that the action bar shows it in black.
      getSupportActionBar().setTitle(Html.fromHtml("<font color=\"black\">" + getString(R.string.title_activity_add_new_login) + "</font>"));
      Spinner spinner = findViewById(R.id.spinner);
      // Entries come from the spinner string array resource; position 0 maps to free themes and
      // position 1 to paid themes in the listener below.
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spinner, android.R.layout.simple_spinner_dropdown_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              // The selected entry decides which database node new themes go to
              switch (position){
                  case 0:
                      Toast.makeText(add_new_themes.this, "You select Add free themes",
                              Toast.LENGTH_SHORT).show();
                      reference = FirebaseDatabase.getInstance().getReference("free_themes");
                      break;
                  case 1:
                      Toast.makeText(add_new_themes.this, "You select Add paid themes",
                              Toast.LENGTH_SHORT).show();
                      reference = FirebaseDatabase.getInstance().getReference("paid_themes");
                      break;
                  default:
                      break;
              }
          }
          @Override
          public void onNothingSelected(AdapterView<?> parent) {
          }
      });

    Button button = findViewById(R.id.add_themes);
    name = findViewById(R.id.theme_name);
    image = findViewById(R.id.theme_img);
    url = findViewById(R.id.theme_url);
    design = findViewById(R.id.designer);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String name1 = name.getText().toString();
        String img = image.getText().toString();
        String link = url.getText().toString();
        String designe = design.getText().toString();
          // Without an explicit locale or zone, parsing uses the device defaults, so the parsed
          // instant depends on the device's time zone.
          SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
          Date eventDate = null;
          try {
              eventDate = dateFormat.parse(EVENT_DATE_TIME);
          } catch (ParseException e) {
              e.printStackTrace();
          }
          Date currentDate = new Date();

              // The remaining time until the fixed event date is used as the entry key
              long diff = eventDate.getTime() - currentDate.getTime();
              // Whole days are taken first, and the remainder left in diff is split into hours,
              // minutes and seconds; for example, diff = 93,784,000 ms gives 1 day, 2 hours, 3
              // minutes and 4 seconds.
              long days = diff / (24 * 60 * 60 * 1000);
              diff -= days * (24 * 60 * 60 * 1000);
              long hours = diff / (60 * 60 * 1000);
              diff -= hours * (60 * 60 * 1000);
              long minutes = diff / (60 * 1000);
              diff -= minutes * (60 * 1000);
              long seconds = diff / 1000;

              // Days are not padded, so the key gets shorter when the remaining day count loses a
              // digit.
              String x = Objects.toString(days,null);
              String y = String.format(Locale.US, "%02d", hours);
              String z = String.format(Locale.US, "%02d", minutes);
              String a = String.format(Locale.US, "%02d", seconds);
              // Hours, minutes and seconds are padded to two digits, so that example gives key
              // "1020304". Two adds within the same second build the same key, and setValue then
              // replaces the earlier theme.
              String key = x+y+z+a;


        // Built before validation; the designer field is not checked below, so it can be saved
        // empty.
        data_from_firebase data = new data_from_firebase(name1, link, img, designe);
          if (name1.isEmpty() || name1.length() == 0 || name1.equals("") || name1 == null ||
                  img.isEmpty() || img.length() == 0 || img.equals("") || img == null ||
                  link.length() == 0 || link.equals("") || link == null) {
              Toast.makeText(add_new_themes.this, "Error! not all fields are filled", Toast.LENGTH_SHORT).show();
              
          } else {
              // setValue at a fixed child key replaces whatever is stored there, and the success
              // listener runs only after the server confirms the write.
              reference.child(key).setValue(data)
                      .addOnSuccessListener(new OnSuccessListener<Void>() {
                          @Override
                          public void onSuccess(Void aVoid) {
                              name.setText("");
                              image.setText("");
                              url.setText("");
                              design.setText("");
                          }
                      });
          }
      }
      });
    }
}
