/*
 * Connects each view in the sign-in layout to its matching field of SignInActivity, and routes
 * clicks on eight of those views to the activity's onViewClicked. bind looks up every id in the
 * given source, casts the view to the field's declared type and stores it on the target. unbind
 * later sets each of those fields back to null. bind must run after the layout is set, because
 * every lookup is required and the activity's later code relies on all fields being filled. The
 * activity can replace listeners attached here, and it does so for several buttons once its data
 * arrives.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;
import com.oblarel.NewCloudApp.jiuwei117478.CircleImageView;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.RoundedImageView;
import com.oblarel.NewCloudApp.tools.ZCButton;

/**
 * Generic over T so the same binder can serve SignInActivity or a subclass of it. It writes the
 * activity's fields directly from this package, so those fields cannot be private.
 */
public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how views are found, and source is the object searched for them. The one
     * local view is reused for every lookup. Each findRequiredView call fails with its description
     * text when the id is absent from the layout, so a layout that drops any of these ids stops
     * binding at that point and leaves every later field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one view feeds the
        // field assignment and the click binding below it.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener passes a click on through doClick but drops further clicks
        // that follow in quick succession, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click goes to the single onViewClicked, which tells the sources
                // apart by view id. A view whose id has no case there does nothing on click until
                // another listener replaces this one.
                target.onViewClicked(p0);
            }
        });
        // Plain fields such as this one are only looked up and cast; no listener is attached.
        view = finder.findRequiredView(source, R.id.myCoinsNum, "field 'myCoinsNum'");
        target.myCoinsNum = finder.castView(view, R.id.myCoinsNum, "field 'myCoinsNum'");
        // cashPrizes and checkAllRewards lead to the same kind of branch in the activity, which
        // opens the prize screen for a result.
        view = finder.findRequiredView(source, R.id.cashPrizes, "field 'cashPrizes' and method 'onViewClicked'");
        target.cashPrizes = finder.castView(view, R.id.cashPrizes, "field 'cashPrizes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The date, quote and day-count text views are filled later by analyticalData once the
        // sign data has been parsed.
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.goldWords, "field 'goldWords'");
        target.goldWords = finder.castView(view, R.id.goldWords, "field 'goldWords'");
        view = finder.findRequiredView(source, R.id.signDataNum, "field 'signDataNum'");
        target.signDataNum = finder.castView(view, R.id.signDataNum, "field 'signDataNum'");
        // The seven img and day pairs make up the row of weekday markers. Each assignment stands
        // alone, so the order of these lookups, including dayFour before imgFour, does not matter.
        view = finder.findRequiredView(source, R.id.imgOne, "field 'imgOne'");
        target.imgOne = finder.castView(view, R.id.imgOne, "field 'imgOne'");
        view = finder.findRequiredView(source, R.id.dayOne, "field 'dayOne'");
        target.dayOne = finder.castView(view, R.id.dayOne, "field 'dayOne'");
        view = finder.findRequiredView(source, R.id.imgTwo, "field 'imgTwo'");
        target.imgTwo = finder.castView(view, R.id.imgTwo, "field 'imgTwo'");
        view = finder.findRequiredView(source, R.id.dayTwo, "field 'dayTwo'");
        target.dayTwo = finder.castView(view, R.id.dayTwo, "field 'dayTwo'");
        view = finder.findRequiredView(source, R.id.imgThree, "field 'imgThree'");
        target.imgThree = finder.castView(view, R.id.imgThree, "field 'imgThree'");
        view = finder.findRequiredView(source, R.id.dayThree, "field 'dayThree'");
        target.dayThree = finder.castView(view, R.id.dayThree, "field 'dayThree'");
        view = finder.findRequiredView(source, R.id.dayFour, "field 'dayFour'");
        target.dayFour = finder.castView(view, R.id.dayFour, "field 'dayFour'");
        view = finder.findRequiredView(source, R.id.imgFour, "field 'imgFour'");
        target.imgFour = finder.castView(view, R.id.imgFour, "field 'imgFour'");
        view = finder.findRequiredView(source, R.id.imgFive, "field 'imgFive'");
        target.imgFive = finder.castView(view, R.id.imgFive, "field 'imgFive'");
        view = finder.findRequiredView(source, R.id.dayFive, "field 'dayFive'");
        target.dayFive = finder.castView(view, R.id.dayFive, "field 'dayFive'");
        view = finder.findRequiredView(source, R.id.imgSix, "field 'imgSix'");
        target.imgSix = finder.castView(view, R.id.imgSix, "field 'imgSix'");
        view = finder.findRequiredView(source, R.id.daySix, "field 'daySix'");
        target.daySix = finder.castView(view, R.id.daySix, "field 'daySix'");
        view = finder.findRequiredView(source, R.id.imgSeven, "field 'imgSeven'");
        target.imgSeven = finder.castView(view, R.id.imgSeven, "field 'imgSeven'");
        view = finder.findRequiredView(source, R.id.daySeven, "field 'daySeven'");
        target.daySeven = finder.castView(view, R.id.daySeven, "field 'daySeven'");
        // signRemind is a Switch. Only its field is bound here; the activity adds its own click
        // listener after binding.
        view = finder.findRequiredView(source, R.id.signRemind, "field 'signRemind'");
        target.signRemind = finder.castView(view, R.id.signRemind, "field 'signRemind'");
        // shareGoldWords, shareApp and readArticle get the shared listener here. setFunctionState
        // later swaps it for a task listener or clears it, so this one only receives clicks made
        // before the sign data arrives, and onViewClicked has no case for these ids.
        view = finder.findRequiredView(source, R.id.shareGoldWords, "field 'shareGoldWords' and method 'onViewClicked'");
        target.shareGoldWords = finder.castView(view, R.id.shareGoldWords, "field 'shareGoldWords'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shareApp, "field 'shareApp' and method 'onViewClicked'");
        target.shareApp = finder.castView(view, R.id.shareApp, "field 'shareApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.readArticle, "field 'readArticle' and method 'onViewClicked'");
        target.readArticle = finder.castView(view, R.id.readArticle, "field 'readArticle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkAllRewards, "field 'checkAllRewards' and method 'onViewClicked'");
        target.checkAllRewards = finder.castView(view, R.id.checkAllRewards, "field 'checkAllRewards'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // help opens the help dialog in the activity.
        view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
        target.help = finder.castView(view, R.id.help, "field 'help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // daysKeyWords is a LinearLayout; the click listener works on any view type, not only on
        // buttons.
        view = finder.findRequiredView(source, R.id.daysKeyWords, "field 'daysKeyWords' and method 'onViewClicked'");
        target.daysKeyWords = finder.castView(view, R.id.daysKeyWords, "field 'daysKeyWords'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // one through seven are plain text views; none of them gets a listener.
        view = finder.findRequiredView(source, R.id.one, "field 'one'");
        target.one = finder.castView(view, R.id.one, "field 'one'");
        view = finder.findRequiredView(source, R.id.two, "field 'two'");
        target.two = finder.castView(view, R.id.two, "field 'two'");
        view = finder.findRequiredView(source, R.id.three, "field 'three'");
        target.three = finder.castView(view, R.id.three, "field 'three'");
        view = finder.findRequiredView(source, R.id.four, "field 'four'");
        target.four = finder.castView(view, R.id.four, "field 'four'");
        view = finder.findRequiredView(source, R.id.five, "field 'five'");
        target.five = finder.castView(view, R.id.five, "field 'five'");
        view = finder.findRequiredView(source, R.id.six, "field 'six'");
        target.six = finder.castView(view, R.id.six, "field 'six'");
        view = finder.findRequiredView(source, R.id.seven, "field 'seven'");
        target.seven = finder.castView(view, R.id.seven, "field 'seven'");
        // These coin labels are filled from the award configs by setOtherCoinNum.
        view = finder.findRequiredView(source, R.id.shareKeyWordCoin, "field 'shareKeyWordCoin'");
        target.shareKeyWordCoin = finder.castView(view, R.id.shareKeyWordCoin, "field 'shareKeyWordCoin'");
        view = finder.findRequiredView(source, R.id.shareAppCoin, "field 'shareAppCoin'");
        target.shareAppCoin = finder.castView(view, R.id.shareAppCoin, "field 'shareAppCoin'");
        view = finder.findRequiredView(source, R.id.readCoin, "field 'readCoin'");
        target.readCoin = finder.castView(view, R.id.readCoin, "field 'readCoin'");
        // When loading ends, the activity hides proBarLine and shows scrollView. proBarLine also
        // becomes the retry target after a failed request.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
        target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
        view = finder.findRequiredView(source, R.id.loadCurrent, "field 'loadCurrent'");
        target.loadCurrent = finder.castView(view, R.id.loadCurrent, "field 'loadCurrent'");
        view = finder.findRequiredView(source, R.id.proBarLine, "field 'proBarLine'");
        target.proBarLine = finder.castView(view, R.id.proBarLine, "field 'proBarLine'");
        // userImg is cast to CircleImageView, so the layout must declare that exact view class or
        // a subclass of it.
        view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
        target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
        // Each weekday has three text views: Date, DateT and DateD. setSignDay and setSignImg
        // address them by column, so all three sets must stay in step.
        view = finder.findRequiredView(source, R.id.oneDate, "field 'oneDate'");
        target.oneDate = finder.castView(view, R.id.oneDate, "field 'oneDate'");
        view = finder.findRequiredView(source, R.id.oneDateT, "field 'oneDateT'");
        target.oneDateT = finder.castView(view, R.id.oneDateT, "field 'oneDateT'");
        view = finder.findRequiredView(source, R.id.twoDate, "field 'twoDate'");
        target.twoDate = finder.castView(view, R.id.twoDate, "field 'twoDate'");
        view = finder.findRequiredView(source, R.id.twoDateT, "field 'twoDateT'");
        target.twoDateT = finder.castView(view, R.id.twoDateT, "field 'twoDateT'");
        view = finder.findRequiredView(source, R.id.threeDate, "field 'threeDate'");
        target.threeDate = finder.castView(view, R.id.threeDate, "field 'threeDate'");
        view = finder.findRequiredView(source, R.id.threeDateT, "field 'threeDateT'");
        target.threeDateT = finder.castView(view, R.id.threeDateT, "field 'threeDateT'");
        view = finder.findRequiredView(source, R.id.fourDate, "field 'fourDate'");
        target.fourDate = finder.castView(view, R.id.fourDate, "field 'fourDate'");
        view = finder.findRequiredView(source, R.id.fourDateT, "field 'fourDateT'");
        target.fourDateT = finder.castView(view, R.id.fourDateT, "field 'fourDateT'");
        view = finder.findRequiredView(source, R.id.fiveDate, "field 'fiveDate'");
        target.fiveDate = finder.castView(view, R.id.fiveDate, "field 'fiveDate'");
        view = finder.findRequiredView(source, R.id.fiveDateT, "field 'fiveDateT'");
        target.fiveDateT = finder.castView(view, R.id.fiveDateT, "field 'fiveDateT'");
        view = finder.findRequiredView(source, R.id.sixDate, "field 'sixDate'");
        target.sixDate = finder.castView(view, R.id.sixDate, "field 'sixDate'");
        view = finder.findRequiredView(source, R.id.sixDateT, "field 'sixDateT'");
        target.sixDateT = finder.castView(view, R.id.sixDateT, "field 'sixDateT'");
        view = finder.findRequiredView(source, R.id.sevenDate, "field 'sevenDate'");
        target.sevenDate = finder.castView(view, R.id.sevenDate, "field 'sevenDate'");
        view = finder.findRequiredView(source, R.id.sevenDateT, "field 'sevenDateT'");
        target.sevenDateT = finder.castView(view, R.id.sevenDateT, "field 'sevenDateT'");
        view = finder.findRequiredView(source, R.id.oneDateD, "field 'oneDateD'");
        target.oneDateD = finder.castView(view, R.id.oneDateD, "field 'oneDateD'");
        view = finder.findRequiredView(source, R.id.twoDateD, "field 'twoDateD'");
        target.twoDateD = finder.castView(view, R.id.twoDateD, "field 'twoDateD'");
        view = finder.findRequiredView(source, R.id.threeDateD, "field 'threeDateD'");
        target.threeDateD = finder.castView(view, R.id.threeDateD, "field 'threeDateD'");
        view = finder.findRequiredView(source, R.id.fourDateD, "field 'fourDateD'");
        target.fourDateD = finder.castView(view, R.id.fourDateD, "field 'fourDateD'");
        view = finder.findRequiredView(source, R.id.fiveDateD, "field 'fiveDateD'");
        target.fiveDateD = finder.castView(view, R.id.fiveDateD, "field 'fiveDateD'");
        view = finder.findRequiredView(source, R.id.sixDateD, "field 'sixDateD'");
        target.sixDateD = finder.castView(view, R.id.sixDateD, "field 'sixDateD'");
        view = finder.findRequiredView(source, R.id.sevenDateD, "field 'sevenDateD'");
        target.sevenDateD = finder.castView(view, R.id.sevenDateD, "field 'sevenDateD'");
        // taskNum shows how many reward tasks are finished.
        view = finder.findRequiredView(source, R.id.taskNum, "field 'taskNum'");
        target.taskNum = finder.castView(view, R.id.taskNum, "field 'taskNum'");
        view = finder.findRequiredView(source, R.id.shareKey, "field 'shareKey'");
        target.shareKey = finder.castView(view, R.id.shareKey, "field 'shareKey'");
        view = finder.findRequiredView(source, R.id.shareAppT, "field 'shareAppT'");
        target.shareAppT = finder.castView(view, R.id.shareAppT, "field 'shareAppT'");
        view = finder.findRequiredView(source, R.id.readT, "field 'readT'");
        target.readT = finder.castView(view, R.id.readT, "field 'readT'");
        // Here the id and the field name differ: voucher_icon fills icon, and abc below fills
        // titleText. The description strings carry the field name, so a failure points at the
        // field rather than at the id.
        view = finder.findRequiredView(source, R.id.voucher_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.voucher_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = finder.castView(view, R.id.top, "field 'top'");
        // line is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.abc, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.abc, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.commentT, "field 'commentT'");
        target.commentT = finder.castView(view, R.id.commentT, "field 'commentT'");
        view = finder.findRequiredView(source, R.id.commentCoin, "field 'commentCoin'");
        target.commentCoin = finder.castView(view, R.id.commentCoin, "field 'commentCoin'");
        // The comment button is bound without a listener; setFunctionState gives it one or greys
        // it out.
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity no longer holds the
     * view tree. Listeners already set on the views are left as they are. Code that runs after
     * unbind, such as a late network callback, finds these fields null.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.myCoinsNum = null;
        target.cashPrizes = null;
        target.date = null;
        target.goldWords = null;
        target.signDataNum = null;
        target.imgOne = null;
        target.dayOne = null;
        target.imgTwo = null;
        target.dayTwo = null;
        target.imgThree = null;
        target.dayThree = null;
        target.dayFour = null;
        target.imgFour = null;
        target.imgFive = null;
        target.dayFive = null;
        target.imgSix = null;
        target.daySix = null;
        target.imgSeven = null;
        target.daySeven = null;
        target.signRemind = null;
        target.shareGoldWords = null;
        target.shareApp = null;
        target.readArticle = null;
        target.checkAllRewards = null;
        target.help = null;
        target.daysKeyWords = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.five = null;
        target.six = null;
        target.seven = null;
        target.shareKeyWordCoin = null;
        target.shareAppCoin = null;
        target.readCoin = null;
        target.scrollView = null;
        target.progressBar2 = null;
        target.loadCurrent = null;
        target.proBarLine = null;
        target.userImg = null;
        target.oneDate = null;
        target.oneDateT = null;
        target.twoDate = null;
        target.twoDateT = null;
        target.threeDate = null;
        target.threeDateT = null;
        target.fourDate = null;
        target.fourDateT = null;
        target.fiveDate = null;
        target.fiveDateT = null;
        target.sixDate = null;
        target.sixDateT = null;
        target.sevenDate = null;
        target.sevenDateT = null;
        target.oneDateD = null;
        target.twoDateD = null;
        target.threeDateD = null;
        target.fourDateD = null;
        target.fiveDateD = null;
        target.sixDateD = null;
        target.sevenDateD = null;
        target.taskNum = null;
        target.shareKey = null;
        target.shareAppT = null;
        target.readT = null;
        target.icon = null;
        target.top = null;
        target.line = null;
        target.titleText = null;
        target.commentT = null;
        target.commentCoin = null;
        target.comment = null;
    }
}
