/*
 * Switches small groups of Android views between a selected and an unselected look. It does this
 * by loading drawables, colors and dimensions from the app resources and applying them as compound
 * drawables, text colors, backgrounds, padding and visibility. Callers get the shared object from
 * getInstance and pass a Context plus the views to restyle, and the class keeps no reference to
 * any view. The tab pickers and the sex pickers each come as a pair of mirror methods. The role
 * and reward pickers take an integer index and restyle every option in one call. An index outside
 * their known values leaves all options in the unselected look.
 */
package com.telbenix.meimeidu.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;

/**
 * Holds no per-view fields, so a call depends only on the Context and views passed in, and the
 * same object can serve any screen.
 */
public class ViewContorlUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process; it carries no
     * state of its own.
     */
    private static ViewContorlUtils instance;

    /**
     * Lazily creates the single object the first time it is called and returns that same object
     * afterwards; later calls skip creation because the field is no longer null.
     */
    public static ViewContorlUtils getInstance() {
        if (instance == null) {
            instance = new ViewContorlUtils();
        }
        return instance;
    }

    /**
     * Marks the home-page tab as selected and the tree-hole tab as unselected; changTreeHoleView
     * does the reverse, so calling one of the two after each tap keeps exactly one of these two
     * tabs highlighted.
     */
    public void changeHomePageView(Context context, TextView tv_home_page, TextView tv_tree_hole) {
        Drawable home_page_pic = context.getResources().getDrawable(R.drawable.home_page_select);
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so each
        // drawable is sized to its minimum width and height before it is attached.
        home_page_pic.setBounds(0, 0, home_page_pic.getMinimumWidth(), home_page_pic.getMinimumHeight());
        // Passing the drawable as the second argument places it above the text; the null left,
        // right and bottom slots clear any icons set there earlier.
        tv_home_page.setCompoundDrawables(null, home_page_pic, null, null);
        // Colors lanse and syzthui act as the selected and unselected text colors for this tab
        // pair, and changTreeHoleView swaps them.
        tv_home_page.setTextColor(context.getResources().getColor(R.color.lanse));
        Drawable tree_hole_pic = context.getResources().getDrawable(R.drawable.tree_hole_unselect);
        tree_hole_pic.setBounds(0, 0, tree_hole_pic.getMinimumWidth(), tree_hole_pic.getMinimumHeight());
        tv_tree_hole.setCompoundDrawables(null, tree_hole_pic, null, null);
        tv_tree_hole.setTextColor(context.getResources().getColor(R.color.syzthui));
    }

    /**
     * Mirror of changeHomePageView: same views and same steps, with the select and unselect
     * drawables and the lanse and syzthui colors exchanged between the two tabs.
     */
    public void changTreeHoleView(Context context,TextView tv_home_page,TextView tv_tree_hole){
        Drawable home_page_pic = context.getResources().getDrawable(R.drawable.home_page_unselect);
        home_page_pic.setBounds(0, 0, home_page_pic.getMinimumWidth(), home_page_pic.getMinimumHeight());
        tv_home_page.setCompoundDrawables(null, home_page_pic, null, null);
        tv_home_page.setTextColor(context.getResources().getColor(R.color.syzthui));
        Drawable tree_hole_pic = context.getResources().getDrawable(R.drawable.tree_hole_select);
        tree_hole_pic.setBounds(0, 0, tree_hole_pic.getMinimumWidth(), tree_hole_pic.getMinimumHeight());
        tv_tree_hole.setCompoundDrawables(null, tree_hole_pic, null, null);
        tv_tree_hole.setTextColor(context.getResources().getColor(R.color.lanse));
    }

    /**
     * Highlights the man option and resets the woman option; note that the woman view is the
     * second parameter and the man view the third, in both this method and changeSelectWoman.
     */
    public void changeSelectMan(Context context,TextView tv_commen_choice_sex_woman,TextView tv_commen_choice_sex_man){
        Drawable man_pic = context.getResources().getDrawable(R.drawable.man_select);
        man_pic.setBounds(0, 0, man_pic.getMinimumWidth(), man_pic.getMinimumHeight());
        // Third argument is the right-hand slot, so the icon sits after the text; top, left and
        // bottom are cleared.
        tv_commen_choice_sex_man.setCompoundDrawables(null, null, man_pic, null);
        tv_commen_choice_sex_man.setTextColor(context.getResources().getColor(R.color.lanse));
        // Unselected woman icon here is nvmoren, while changeSelectWoman uses man_unselect for the
        // unselected man icon, so the two methods do not use matching drawable names.
        Drawable woman_pic = context.getResources().getDrawable(R.drawable.nvmoren);
        woman_pic.setBounds(0, 0, woman_pic.getMinimumWidth(), woman_pic.getMinimumHeight());
        tv_commen_choice_sex_woman.setCompoundDrawables(null, null, woman_pic, null);
        // tab_top_text_1 is the text color for whichever sex option is not chosen, in both pair
        // methods.
        tv_commen_choice_sex_woman.setTextColor(context.getResources().getColor(R.color.tab_top_text_1));
    }

    /**
     * Highlights the woman option in hongse and resets the man option to man_unselect with
     * tab_top_text_1; the views are swapped relative to changeSelectMan only in which one gets the
     * selected look.
     */
    public void changeSelectWoman(Context context,TextView tv_commen_choice_sex_woman,TextView tv_commen_choice_sex_man){
        Drawable woman_pic = context.getResources().getDrawable(R.drawable.woman_select);
        woman_pic.setBounds(0, 0, woman_pic.getMinimumWidth(), woman_pic.getMinimumHeight());
        tv_commen_choice_sex_woman.setCompoundDrawables(null, null, woman_pic, null);
        tv_commen_choice_sex_woman.setTextColor(context.getResources().getColor(R.color.hongse));
        Drawable man_pic = context.getResources().getDrawable(R.drawable.man_unselect);
        man_pic.setBounds(0, 0, man_pic.getMinimumWidth(), man_pic.getMinimumHeight());
        tv_commen_choice_sex_man.setCompoundDrawables(null, null, man_pic, null);
        tv_commen_choice_sex_man.setTextColor(context.getResources().getColor(R.color.tab_top_text_1));
    }

    /**
     * Shows a sex icon on the right of a single TextView without changing its text color. The null
     * checks come first so a null sex skips both branches instead of throwing. Any value that
     * matches neither literal, including null or an empty string, leaves the view's existing
     * compound drawables as they were.
     */
    public void showManOrWoman(Context context,TextView textView,String sex){
        // First literal selects the man_select drawable, and the else-if literal below selects
        // woman_select; comparison is exact, so a value with extra spaces matches neither.
        if(sex!=null&&sex.equals("男")){
            Drawable man_pic = context.getResources().getDrawable(R.drawable.man_select);
            man_pic.setBounds(0, 0, man_pic.getMinimumWidth(), man_pic.getMinimumHeight());
            textView.setCompoundDrawables(null, null, man_pic, null);
        }else if(sex!=null&&sex.equals("女")){
            Drawable woman_pic = context.getResources().getDrawable(R.drawable.woman_select);
            woman_pic.setBounds(0, 0, woman_pic.getMinimumWidth(), woman_pic.getMinimumHeight());
            textView.setCompoundDrawables(null, null, woman_pic, null);
        }
    }

    /**
     * Toggles the reward-way options: true shows the layout and colors the label lanse, false
     * hides it and colors the label syzthui.
     */
    public void showOrGoneReward(Context context,boolean rewardChoiceIsShow,TextView tv_set_reward,LinearLayout ll_set_reward_way){
        if (rewardChoiceIsShow) {
            tv_set_reward.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_way.setVisibility(View.VISIBLE);
        } else {
            tv_set_reward.setTextColor(context.getResources().getColor(R.color.syzthui));
            // GONE, unlike INVISIBLE, also frees the layout space, so views below the hidden row
            // move up.
            ll_set_reward_way.setVisibility(View.GONE);
        }
    }

    /**
     * setBackground(Drawable) is an API 16 method; the annotation only tells lint to accept that
     * call at this level and adds no check at run time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showOrGoneChoiceRole(int select, Context context, LinearLayout ll_choice_all, TextView tv_choice_all, TextView tv_choice_all_money, LinearLayout ll_choice_wise_and_professional, TextView tv_choice_wise_and_professional, TextView tv_wise_and_professional_money, LinearLayout ll_choice_professional, TextView tv_choice_professional, TextView tv_choice_professional_money) {
        // Index picks the highlighted role: 1 for the all group, 2 for the wise-and-professional
        // group, 3 for the professional group, and any other value, for example 0, leaves all
        // three unselected. In every branch all three layouts get a background and all six text
        // views get a color, so the result does not depend on what was shown before.
        if (select == 1) {
            // btn_withdraw_deposit_select with white text is the chosen look; shape_consult_border
            // with lanse text is the unchosen look used for the other two groups.
            ll_choice_all.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            // Padding is set after the background here because setting a background can replace
            // the view's padding with the drawable's own. The values are zero left and right and
            // margin_16 top and bottom, converted to whole pixels by getDimensionPixelOffset.
            ll_choice_all.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_all.setTextColor(context.getResources().getColor(R.color.white));
            tv_choice_all_money.setTextColor(context.getResources().getColor(R.color.white));
            ll_choice_wise_and_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_wise_and_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_wise_and_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_wise_and_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_choice_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
        } else if (select == 2) {
            ll_choice_wise_and_professional.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            ll_choice_all.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_wise_and_professional.setTextColor(context.getResources().getColor(R.color.white));
            tv_wise_and_professional_money.setTextColor(context.getResources().getColor(R.color.white));
            ll_choice_all.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_wise_and_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_all.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_all_money.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_choice_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
        } else if (select == 3) {
            ll_choice_professional.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            ll_choice_all.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_professional.setTextColor(context.getResources().getColor(R.color.white));
            tv_choice_professional_money.setTextColor(context.getResources().getColor(R.color.white));
            ll_choice_wise_and_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_wise_and_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_wise_and_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_wise_and_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_choice_all.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_all.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_all_money.setTextColor(context.getResources().getColor(R.color.lanse));
        }else {
            ll_choice_all.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_all.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_all_money.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_choice_wise_and_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_wise_and_professional.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_wise_and_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_wise_and_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_choice_professional.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_choice_all.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_choice_professional.setTextColor(context.getResources().getColor(R.color.lanse));
            tv_choice_professional_money.setTextColor(context.getResources().getColor(R.color.lanse));
        }
    }

    /**
     * Same pattern as showOrGoneChoiceRole for four reward options. Each branch sets a background,
     * then padding, then a text color on all four options, so every option is fully restyled on
     * each call. The annotation again covers the API 16 setBackground call for lint only.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showOrGoneRewardChoice(int select, Context context, LinearLayout ll_set_reward_30, TextView tv_set_reward_30, LinearLayout ll_set_reward_60, TextView tv_set_reward_60, LinearLayout ll_set_reward_90, TextView tv_set_reward_90, LinearLayout ll_set_reward_other, TextView tv_set_reward_other) {
        // Index to option: 1 is the 30 option, 2 the 60 option, 3 the 90 option, 4 the other
        // option; anything else, such as 0 or 5, shows all four as unselected.
        if (select == 1) {
            // Chosen option gets btn_withdraw_deposit_select with white text, and the other three
            // get shape_consult_border with lanse text.
            ll_set_reward_30.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            // Padding follows the background on the same layout because a new background can reset
            // the view's padding to its own; zero left and right, margin_16 top and bottom.
            ll_set_reward_30.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_30.setTextColor(context.getResources().getColor(R.color.white));
            ll_set_reward_60.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_60.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_60.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_90.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_90.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_90.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_other.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_other.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_other.setTextColor(context.getResources().getColor(R.color.lanse));
        } else if (select == 2) {
            ll_set_reward_60.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            ll_set_reward_60.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_60.setTextColor(context.getResources().getColor(R.color.white));
            ll_set_reward_30.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_30.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_30.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_90.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_90.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_90.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_other.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_other.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_other.setTextColor(context.getResources().getColor(R.color.lanse));
        } else if (select == 3) {
            ll_set_reward_90.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            ll_set_reward_90.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_90.setTextColor(context.getResources().getColor(R.color.white));
            ll_set_reward_60.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_60.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_60.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_30.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_30.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_30.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_other.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_other.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_other.setTextColor(context.getResources().getColor(R.color.lanse));
        } else if(select == 4){
            ll_set_reward_other.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            ll_set_reward_other.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_other.setTextColor(context.getResources().getColor(R.color.white));
            ll_set_reward_90.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_90.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_90.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_60.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_60.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_60.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_30.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_30.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_30.setTextColor(context.getResources().getColor(R.color.lanse));
        }else{
            ll_set_reward_30.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_30.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_30.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_60.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_60.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_60.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_90.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_90.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_90.setTextColor(context.getResources().getColor(R.color.lanse));
            ll_set_reward_other.setBackground(context.getResources().getDrawable(R.drawable.shape_consult_border));
            ll_set_reward_other.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16), 0, context.getResources().getDimensionPixelOffset(R.dimen.margin_16));
            tv_set_reward_other.setTextColor(context.getResources().getColor(R.color.lanse));
        }
    }
}
