/*
 * Lets the user pick a content-rating limit for the PIN received in the intent and saves both to
 * the server. initData loads the classification list, hides ratings of 21 and above for SGP
 * profiles without age permission, and preselects a rating. Clicking a rating submits it at once.
 * On a "1" response it sets parental-control attributes on the Braze user and shows a success
 * dialog; either dialog button returns resultCode, which PINSettingActivity waits for.
 */
package com.lorvorio.hbo.tv.activity.parentalcontrol;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.adapter.parentalcontrol.SetAgeLimitAdapter;
import com.lorvorio.hbo.tv.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.response.ClassificationResp;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.conviva.BrazeUserUtil;
import com.lorvorio.hbo.tv.dialog.MessageDialogFragment;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.ParentalControlModel;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.ToastUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;

import java.util.List;

public class SetAgeLimitActivity extends BaseActivity {

    /**
     * These three statics are shared with PINSettingActivity to launch this screen, pass the PIN
     * and recognise success; they are public and not final.
     */
    public static int requestCode = 0x6366;
    public static int resultCode = 0x6367;
    public static String extraPinTag = "parental pin tag";
    /**
     * The PIN from the caller; it is sent as both old and new PIN in submitAgeLimit.
     */
    private String pin;
    private SetAgeLimitAdapter adapter;
    @BindView(R.id.rv_set_age_limit)
    RecyclerView mRvSetAgeLimit;
    /**
     * Label of the rating to preselect. It is assigned only inside loadAgeLimits, after the
     * selection search, so it is null during the first search.
     */
    private String selectedLabelCode;

    private void loadAgeLimits() {
        // The profile is read before the request, and onSuccess dereferences it and its contact
        // message.
        ProfileResp profileResp = SharedPrefs.getObject("profile");
        setLoading(true);
        subscribe(new ParentalControlModel().getClassification(),
                new DefaultObserver<ClassificationResp>() {

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(ClassificationResp classificationResp) {
                        String dateOfBirth = profileResp.getContactMessage().getDateOfBirth();
                        // True only when a birth date is present and not "0", the user is not
                        // under 21, and the profile does not require parental control.
                        boolean containAge21 = !TextUtils.isEmpty(dateOfBirth) && !dateOfBirth.equals("0")
                                && !DateTimeUtils.isUnder21(dateOfBirth)
                                && !DateTimeUtils.isParentalControlRequired(profileResp);
                        List<ClassificationResp.ResultsBean> results = classificationResp.getResults();
                        // Holds the index, not the age value, of the last rating left visible.
                        // Example: values 13, 16, 18, 21 in SGP without permission hide index 3,
                        // so maxAge is 2; otherwise maxAge is 3. If every rating is hidden it
                        // stays 0.
                        int maxAge = 0;
                        // An empty results list leaves the adapter empty and sets no selection;
                        // only the first result's ratings are used.
                        if (results.size() > 0) {
                            List<ClassificationResp.ResultsBean.ClassificationBean> classification = results.get(0).getClassification();
                            for (int i = 0; i < classification.size(); i++) {
                                ClassificationResp.ResultsBean.ClassificationBean classificationBean = classification.get(i);
                                // In SGP without that permission, ratings of 21 and above are
                                // hidden, not removed. They stay in the list, so indexes still
                                // match the adapter.
                                if (!containAge21 && classificationBean.getValue() >= 21 && "SGP".equalsIgnoreCase(profileResp.getCountry())) {
                                    classificationBean.setHide(true);
                                } else {
                                    maxAge = i;
                                }
                            }
                            adapter.setNewData(classification);
                            // Default selection, capped at the last rating that is not hidden
                            int firstSelected = findSelectedIndex(classification, maxAge);
                            adapter.setSelectedPosition(firstSelected);

                            // This runs after findSelectedIndex, so on the first load no label
                            // matches null and the default rule picks the selection.
                            if (selectedLabelCode == null && classification.size() > 0)
                                selectedLabelCode = classification.get(0).getLabel();

                        }
                    }
                });
    }

    @Override
    protected void initComponents() {

    }

    @Override
    protected void initViews() {

        // Read before the adapter is set up, so submitAgeLimit always has it; a missing extra
        // leaves it null.
        pin = getIntent().getStringExtra(extraPinTag);
        mRvSetAgeLimit.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SetAgeLimitAdapter(R.layout.item_set_age_limit);
        mRvSetAgeLimit.setAdapter(adapter);
        // A click submits straight away, with no separate confirm step.
        adapter.setOnItemClickListener(new SetAgeLimitAdapter.OnAgeLimitClickListener() {
            @Override
            public void onAgeLimitSelected(ClassificationResp.ResultsBean.ClassificationBean classificationBean) {
                submitAgeLimit(classificationBean);
            }
        });
    }

    @Override
    protected void initData() {
        loadAgeLimits();
    }

    /**
     * Builds the update request with the same PIN as old and new, parental control turned on, the
     * chosen label as the level, and the current language. It then sends it with the session token
     * and channel partner value from preferences.
     */
    private void submitAgeLimit(ClassificationResp.ResultsBean.ClassificationBean selectedItem) {
        UpdateParentalControlRequest request = new UpdateParentalControlRequest();
        request.setMultiProfileId("0");
        request.setOldParentalControlPin(pin);
        request.setNewParentalControlPin(pin);
        request.setParentalControl("true");
        request.setParentalControlLevel(selectedItem.getLabel());
        request.setLang(LanguageUtils.getLanguageCode());

        String token = (String) SharedPrefs.getValue("session_token", "");
        String CHANNEL_ID = (String) SharedPrefs.getValue(this, "HBO_Asia", "");

        request.setSessionToken(token);
        request.setChannelPartnerID(CHANNEL_ID);
        subscribe(new ParentalControlModel().updateParentalControl(request),
                new DefaultObserver<UpdateParentalControlResp>() {

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(UpdateParentalControlResp updateParentalControlResp) {
                        // Only a response code of "1" (case-insensitive) counts as saved.
                        if (updateParentalControlResp.getResponseCode().equalsIgnoreCase("1")) {
                            BrazeUser currentUser = Braze.getInstance(MyApplication.appContext).getCurrentUser();
                            // The Braze user may be null; in that case the attributes are skipped,
                            // but the success dialog still shows.
                            if (currentUser != null) {
                                BrazeUserUtil.setAttribute(currentUser, "parental_control", true);
                                BrazeUserUtil.setAttribute(currentUser, "parental_control_level", selectedItem.getLabel());
                            }
                            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(null,
                                    getString(R.string.parental_controls_have_successfully), getString(R.string.ok));
                            // Both buttons return resultCode and close, so the caller finishes
                            // whichever way the dialog is dismissed.
                            messageDialogFragment.setListener(new MessageDialogFragment.MessageListener() {
                                @Override
                                public void onAction(String action) {
                                    setResult(resultCode);
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    setResult(resultCode);
                                    finish();
                                }
                            });
                            messageDialogFragment.show(getSupportFragmentManager(), "parental_control_incomplete");
                        } else {
                            // On failure the server message is shown in a toast and the screen
                            // stays open for another choice.
                            ToastUtils.showShortToast(updateParentalControlResp.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts at the last index (0 when the list has one item or none), replaces it with the first
     * rating whose label matches selectedLabelCode, then caps the result at maxAge. Example: five
     * ratings, no match, maxAge 3 gives min(4, 3) = 3.
     */
    private int findSelectedIndex(List<ClassificationResp.ResultsBean.ClassificationBean> classification, int maxAge) {
        int selected = classification.size() > 1 ? classification.size() - 1 : 0;
        for (int i = 0; i < classification.size(); i++) {
            if (classification.get(i).getLabel().equalsIgnoreCase(selectedLabelCode)) {
                selected = i;
                break;
            }
        }
        // The cap keeps the default from landing on a hidden rating above the last visible index.
        selected = Math.min(selected, maxAge);
        return selected;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_age_limit;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
