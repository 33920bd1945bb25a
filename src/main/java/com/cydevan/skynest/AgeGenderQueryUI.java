/*
 * Builds a birth-date and gender dialog from a layout looked up by name, collects day, month and
 * year from three drop-down lists and reports the result to an AgeGenderQuery handle. Each list
 * pick updates the selected fields, checks the date again and decides whether the gender row shows
 * and whether Done is enabled. Done's touch listener then calls submit, which works out the age
 * and the formatted date. The small listener classes each keep a reference back to this view and
 * call its package-level methods and fields. A caller sets the handle and options and then calls
 * show, because the root layout starts hidden.
 */
package com.cydevan.skynest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AgeGenderQueryUI extends RelativeLayout implements AdapterView.OnItemClickListener {

  private static final String TAG = "AgeGateUIScreen";
  private RelativeLayout rootLayout = null;
  /**
   * The three date lists stay hidden until their text is tapped; the spinner listeners set their
   * visibility directly.
   */
  ListView dayList;
  ListView monthList;
  ListView yearList;

  private TextView dayText, monthText, yearText;
  private TextView introText = null;
  private boolean requiresGender = false;
  private View genderSelectionView = null;
  private TextView maleText = null;
  private TextView femaleText = null;

  private TextView genderSelectionText = null;


  private Button maleButton = null;
  private Button femaleButton = null;
  /**
   * doneImage and doneEnabled are read by the Done touch listener, which ignores touches while
   * doneEnabled is false.
   */
  ImageView doneImage = null;
  private TextView doneText = null;
  boolean doneEnabled = false;
  private TextView termsText = null;
  private TextView privacyText = null;
  private View closeButtonFrame = null;


  /**
   * Receives onCompleted and onCancel; it is set through setHandle and read directly by the close
   * listener.
   */
  AgeGenderQuery queryHandle = null;
  /**
   * Empty until a gender button or row is tapped; while gender is required, an empty value keeps
   * Done disabled.
   */
  private String gender = "";
  /**
   * -1 means not yet picked, and isDateValid rejects any negative field; the day is one-based, the
   * month zero-based as in Calendar, and the year is the full year.
   */
  private int selectedDay = -1;
  private int selectedMonth = -1;
  private int selectedYear = -1;
  /**
   * Colour the link texts take while pressed; it is changed through setHighlightColor.
   */
  int highlightColor = Color.RED;


  /**
   * Resources are looked up by name in the app's own package at runtime, and getIdentifier returns
   * 0 when no resource of that name and type exists.
   */
  private int getResourceId(String type, String name) {
    return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
  }

  public AgeGenderQueryUI(Context context) {
    super(context);

    int layout = getResourceId("layout", "cydevan_agegender_view");

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with attachToRoot set to true adds the layout as a child of this view, so the tag
    // lookups below search inside it.
    inflater.inflate(layout, this, true);

    rootLayout = (RelativeLayout)findViewWithTag("cydevan_agegender_rootlayout");
    // The dialog stays hidden until show makes the root layout visible.
    rootLayout.setVisibility(View.GONE);

    // findViews must run first, because populateSpinners, setListeners and the calls below all use
    // the fields it fills.
    findViews();
    // Being focusable lets this view receive the Back key in onKeyDown once show requests focus.
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    populateSpinners();
    setListeners();
    dayList.setOnItemClickListener(this);
    monthList.setOnItemClickListener(this);
    yearList.setOnItemClickListener(this);
    dayList.getBackground().mutate();
    // Gender stays hidden and Done disabled until a valid date is chosen.
    genderSelectionView.setVisibility(View.INVISIBLE);
    setDoneButtonEnabledState(false);

    setFontsForTexts(context);
  }


  /**
   * Gives whole years between dob and now: the year difference, less one if this year's birthday
   * has not come yet. dob itself is moved forward by that many years, so callers pass a calendar
   * they no longer need. Example: a June birthday, today in March, years 24 apart; age starts at
   * 24, the shifted dob lies after today, so 23 is returned.
   */
  private int getAge(Calendar dob) {
    Calendar today= Calendar.getInstance();
    int age = today.get( Calendar.YEAR ) - dob.get( Calendar.YEAR );
    // one year less if this year's birthday is still ahead
    dob.add( Calendar.YEAR, age );
    if( today.before(dob) ){
      age--;
    }
    return age;
  }


  private void findViews() {
    // Views are found by tag rather than by id.
    dayList = (ListView)findViewWithTag("cydevan_agegender_birthday_listview_day");

    monthList = (ListView)findViewWithTag("cydevan_agegender_birthday_listview_month");
    yearList = (ListView)findViewWithTag("cydevan_agegender_birthday_listview_year");



    // Before Honeycomb the lists are given an explicit white background.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      dayList.setBackgroundColor(Color.WHITE);
      monthList.setBackgroundColor(Color.WHITE);
      yearList.setBackgroundColor(Color.WHITE);
    }

    dayText = (TextView)findViewWithTag("cydevan_agegender_dob_day_spinner_text");
    monthText = (TextView)findViewWithTag("cydevan_agegender_dob_month_spinner_text");
    yearText = (TextView)findViewWithTag("cydevan_agegender_dob_year_spinner_text");

    genderSelectionView =  findViewWithTag("cydevan_agegender_gender_selection");
    doneImage = (ImageView)findViewWithTag("cydevan_agegender_done_image");
    doneText = (TextView)findViewWithTag("cydevan_agegender_done_text");
    introText = (TextView)findViewWithTag("cydevan_agegender_introduction_text");
    termsText = (TextView)findViewWithTag("cydevan_agegender_termsofservice_text");
    privacyText = (TextView)findViewWithTag("cydevan_agegender_privacypolicy_text");
    closeButtonFrame = findViewWithTag("cydevan_agegender_close_button_frame");
    genderSelectionText = (TextView)findViewWithTag("cydevan_agegender_gender_selection_text");
    femaleText = (TextView)findViewWithTag("cydevan_agegender_radio_femaleText");
    maleText = (TextView)findViewWithTag("cydevan_agegender_radio_maleText");

    maleButton = (Button)findViewWithTag("cydevan_agegender_radio_male");
    femaleButton = (Button)findViewWithTag("cydevan_agegender_radio_female");

  }

  /**
   * Each spinner listener calls this before showing its own list, and the background listener
   * calls it too, so at most one list is visible at a time.
   */
  final void hideDatePickers() {
    dayList.setVisibility(View.INVISIBLE);
    yearList.setVisibility(View.INVISIBLE);
    monthList.setVisibility(View.INVISIBLE);
  }

  private void populateSpinners() {
    final Calendar cal = Calendar.getInstance();
    final int currentYear = cal.get( Calendar.YEAR );

    List<String> daylist = new ArrayList<String>();
    final int dayTextID = getResourceId("string", "cydevan_id_day");
    final String dayLabel = getContext().getResources().getString(dayTextID);
    this.dayText.setText(dayLabel);

    // Days 1 to 31 are offered for every month, and isDateValid rejects days past the end of the
    // chosen month.
    for (int day = 1; day < 32; day++) {
      daylist.add(Integer.toString(day));
    }

    int spinnerItem = getResourceId("layout", "cydevan_agegender_spinner_item");
    final ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getContext(), spinnerItem, daylist);
    dayList.setAdapter(dayAdapter);

    final int monthsID = getResourceId("array", "cydevan_id_months_array");
    // The first array entry is the month placeholder shown in the month text; removing it makes
    // list position 0 the first month, matching Calendar's zero-based months.
    List<String> monthlist = new ArrayList<String>(Arrays.asList(getResources().getStringArray(monthsID)));
    this.monthText.setText(monthlist.get(0));
    monthlist.remove(0);
    final ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getContext(), spinnerItem, monthlist);
    monthList.setAdapter(monthAdapter);

    List<String> yearlist = new ArrayList<String>();
    final int yearTextID = getResourceId("string", "cydevan_id_year");
    final String yearLabel = getContext().getResources().getString(yearTextID);
    this.yearText.setText(yearLabel);
    // Years run from the current year down to 1900, newest first, and onItemClick reads a year by
    // parsing the item text.
    for (int year = currentYear; year >= 1900; year--) {
      yearlist.add(Integer.toString(year));
    }
    final ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getContext(), spinnerItem, yearlist);
    yearList.setAdapter(yearAdapter);
  }

  private void setListeners() {
    // Each link text gets a touch listener that opens its URL, and its text is rebuilt with an
    // underline across its full length.
    privacyText.setOnTouchListener(new AgeGenderQueryUI$OnLinkTouchListener(this, Uri.parse("http://www.company.example/privacy/")));
    SpannableString ss = new SpannableString(privacyText.getText().toString());
    ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
    privacyText.setText(ss);

    termsText.setOnTouchListener(new AgeGenderQueryUI$OnLinkTouchListener(this, Uri.parse("http://www.company.example/eula")));
    ss = new SpannableString(termsText.getText().toString());
    ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
    termsText.setText(ss);

    final View maleRadioView =  findViewWithTag("cydevan_agegender_male_radio_view");
    // Each gender has two tap targets, the row and the button, and both call the same select
    // method.
    maleRadioView.setOnClickListener(new AgeGenderQueryUI$MaleRowClickListener(this));

    final View maleRadioButton =  findViewWithTag("cydevan_agegender_radio_male");
    maleRadioButton.setOnClickListener(new AgeGenderQueryUI$MaleButtonClickListener(this));

    final View femaleRadioView =  findViewWithTag("cydevan_agegender_female_radio_view");
    femaleRadioView.setOnClickListener(new AgeGenderQueryUI$FemaleRowClickListener(this));

    final View femaleRadioButton =  findViewWithTag("cydevan_agegender_radio_female");
    femaleRadioButton.setOnClickListener(new AgeGenderQueryUI$FemaleButtonClickListener(this));

    findViewWithTag("cydevan_agegender_dob_day_spinner_text").setOnClickListener(new AgeGenderQueryUI$DaySpinnerClickListener(this));

    findViewWithTag("cydevan_agegender_dob_month_spinner_text").setOnClickListener(new AgeGenderQueryUI$MonthSpinnerClickListener(this));

    findViewWithTag("cydevan_agegender_dob_year_spinner_text").setOnClickListener(new AgeGenderQueryUI$YearSpinnerClickListener(this));

    closeButtonFrame.setOnClickListener(new AgeGenderQueryUI$CloseClickListener(this));

    // Done reacts to raw touches so it can show its pressed state and ignore touches while
    // doneEnabled is false.
    doneImage.setOnTouchListener(new AgeGenderQueryUI$DoneTouchListener(this));

    // A tap on the background closes any open date list.
    rootLayout.setOnClickListener(new AgeGenderQueryUI$BackgroundClickListener(this));
  }

  /**
   * Swaps the radio drawables, records the gender and enables Done if the date is valid; it never
   * disables Done and does not look at the age.
   */
  final void selectMale() {
    final int buttonDown = getResourceId("drawable", "cydevan_agegender_radio_button_on");
    final int buttonUp = getResourceId("drawable", "cydevan_agegender_radio_button_off");

    maleButton.setBackgroundResource(buttonDown);
    femaleButton.setBackgroundResource(buttonUp);

    gender = "male";
    if (isDateValid())
      setDoneButtonEnabledState(true);
  }

  final void selectFemale() {
    final int buttonDown = getResourceId("drawable", "cydevan_agegender_radio_button_on");
    final int buttonUp = getResourceId("drawable", "cydevan_agegender_radio_button_off");

    maleButton.setBackgroundResource(buttonUp);
    femaleButton.setBackgroundResource(buttonDown);

    gender = "female";
    if (isDateValid())
      setDoneButtonEnabledState(true);
  }

  /**
   * The Done listener calls this only while Done is enabled, which requires a valid date, and the
   * handle receives the age, the date as year-month-day and the gender, which is empty if none was
   * picked. Locale.US keeps the digits ASCII; month index 2 with day 7 ends the string in -03-07.
   */
  final void submit() {
    // selectedMonth is zero-based, the date string's month one-based.
    final String date = String.format(Locale.US, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
    final Calendar cal = Calendar.getInstance();
    cal.set(selectedYear, selectedMonth, selectedDay);
    queryHandle.onCompleted(getAge(cal), date, gender);
  }

  /**
   * True when all three fields are set, the day exists in that month, and the date lies before the
   * current moment. For example, month index 1 with day 30 fails, since February's actual maximum
   * is 28 or 29 depending on the year.
   */
  private boolean isDateValid() {

    if ((selectedDay >= 0) && (selectedMonth >= 0) && (selectedYear >= 0)) {

      // The first of the month is used only to ask the calendar how many days that month has in
      // that year.
      final Calendar monthDays = new GregorianCalendar(selectedYear, selectedMonth, 1);
      final int daysInMonth = monthDays.getActualMaximum(Calendar.DAY_OF_MONTH);

      if (selectedDay <= daysInMonth) {

        final Calendar selected = Calendar.getInstance();
        selected.set(selectedYear, selectedMonth, selectedDay);
        final Calendar today = Calendar.getInstance();

        if (selected.before(today)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * doneEnabled is what the Done touch listener checks, while the colour filter only changes the
   * look. Multiplying by white leaves the image unchanged, and multiplying by 0x80 grey roughly
   * halves each channel so Done looks disabled.
   */
  private void setDoneButtonEnabledState(boolean state) {
    doneEnabled = state;
    final Drawable background = doneImage.getBackground();
    if (state) {
      background.setColorFilter(Color.argb(0xFF, 0xFF, 0xFF, 0xFF), PorterDuff.Mode.MULTIPLY);
    } else {
      background.setColorFilter(Color.argb(0xFF, 0x80, 0x80, 0x80), PorterDuff.Mode.MULTIPLY);
    }
    background.invalidateSelf();
  }

  private void setFontsForTexts(Context context) {
    Typeface buttonFont = Typeface.createFromAsset(context.getAssets(), "fonts/cydevan_id_OpenSans-CondBold.ttf");
    doneText.setTypeface(buttonFont);
    Typeface descFont = Typeface.createFromAsset(context.getAssets(), "fonts/cydevan_id_OpenSans-Regular.ttf");
    introText.setTypeface(descFont);
    genderSelectionText.setTypeface(descFont);
    femaleText.setTypeface(descFont);
    maleText.setTypeface(descFont);
    privacyText.setTypeface(descFont);
    termsText.setTypeface(descFont);
  }

  /**
   * Shared by the three lists: the picked list closes, its field and text update, and then the
   * date is checked again.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)  {

    adapterView.setVisibility(View.INVISIBLE);

    if (adapterView == dayList) {
      // Day list position 0 holds day 1.
      selectedDay = index + 1;
      dayText.setText((String)adapterView.getItemAtPosition(index));
    }
    else if (adapterView == monthList) {
      // The position matches Calendar's zero-based month because the placeholder entry was
      // removed.
      selectedMonth = index;
      monthText.setText((String)adapterView.getItemAtPosition(index));
    }
    else if (adapterView == yearList) {
      // The year is parsed from the item text because the list counts down from the current year.
      selectedYear = Integer.parseInt((String)adapterView.getItemAtPosition(index));
      yearText.setText(Integer.toString(selectedYear));
    }
    // An invalid date hides the gender row and disables Done, even if a gender was picked earlier.
    if (!isDateValid()) {
      genderSelectionView.setVisibility(View.INVISIBLE);
      setDoneButtonEnabledState(false);
    }
    else {
      final Calendar dob = Calendar.getInstance();
      dob.set(selectedYear,  selectedMonth,  selectedDay);
      boolean doneBtnState = true;
      // From age 13 the gender row shows, and when gender is required Done waits for a gender
      // choice; under 13 the row stays hidden and Done is enabled whatever requiresGender says.
      if (getAge(dob) >= 13) {
        genderSelectionView.setVisibility(View.VISIBLE);
        if (requiresGender)
          doneBtnState = !(gender == null || gender.isEmpty());
      }
      else {
        genderSelectionView.setVisibility(View.INVISIBLE);
      }
      setDoneButtonEnabledState(doneBtnState);
    }
  }

  @Override
  public boolean  onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    // Back is always consumed, so it never reaches the parent; it cancels only when a handle is
    // set and the close button is showing, so a dialog that can't be cancelled ignores Back.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (queryHandle != null && closeButtonFrame.getVisibility() == View.VISIBLE) {
        queryHandle.onCancel();
      }
      consumed = true;
    }
    else {
      consumed = super.onKeyDown(keyCode,  event);
    }
    return consumed;
  }

  public void setButtonTextColor(byte r, byte g, byte b, byte a) {
    // Masking each byte with 0xFF turns Java's signed bytes into 0 to 255, so (byte)0xFF, which is
    // -1, becomes 255.
    final int color = Color.argb(a & 0xFF, r & 0xFF, g & 0xFF, b & 0xFF);
    dayText.setTextColor(color);
    monthText.setTextColor(color);
    yearText.setTextColor(color);
    doneText.setTextColor(color);
  }

  public void setCancellable(boolean cancellable) {
    // This visibility also decides whether Back cancels, in onKeyDown.
    closeButtonFrame.setVisibility(cancellable ? View.VISIBLE : View.INVISIBLE);
  }

  public void setHandle(AgeGenderQuery handle) {
    queryHandle = handle;
  }

  public void setHighlightColor(byte r, byte g, byte b, byte a) {
    highlightColor = Color.argb(a & 0xFF, r & 0xFF, g & 0xFF, b & 0xFF);
  }

  public void setRequiresGender(boolean required) {
    // Nothing happens when the flag is unchanged. Otherwise Done is recomputed from the date and
    // the gender only, and the gender row's visibility is left as it was.
    if (required != requiresGender) {
      requiresGender = required;
      final boolean isDateValid = isDateValid();
      final boolean doneBtnState;
      // When gender is required, Done also needs the gender choice.
      if (required)
        doneBtnState = isDateValid && !(gender == null || gender.isEmpty());
      else
        doneBtnState = isDateValid;
      setDoneButtonEnabledState(doneBtnState);
    }
  }

  public void setTextColor(byte r, byte g, byte b, byte a) {
    final int color = Color.argb(a & 0xFF, r & 0xFF, g & 0xFF, b & 0xFF);
    introText.setTextColor(color);
    genderSelectionText.setTextColor(color);
    maleText.setTextColor(color);
    femaleText.setTextColor(color);
    termsText.setTextColor(color);
    privacyText.setTextColor(color);
  }

  public void setTitleText(String title) {
    introText.setText(title);
  }

  public void show() {
    // Requesting focus lets this view receive the Back key once it is showing.
    rootLayout.setVisibility(View.VISIBLE);
    requestLayout();
    requestFocus();
  }
}
