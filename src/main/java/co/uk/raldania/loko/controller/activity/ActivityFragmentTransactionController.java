/*
 * Wraps support-library FragmentManager calls for an activity: it looks fragments up by the tag
 * each FragmentEnum supplies, counts and queries them, and shows, hides or replaces them inside
 * transactions that first get a custom animation. Replacement puts the new fragment into the
 * container id given by the enum, tagged and back-stack-named with the enum's name. The lookup,
 * counting and inclusive pop methods therefore all find it by that same string. Show and hide
 * commit with state loss allowed, while replace uses a plain commit.
 */
package co.uk.raldania.loko.controller.activity;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;

import java.util.List;

public class ActivityFragmentTransactionController {

    /**
     * Returns null when no fragment carries the enum's name as its tag; that tag is the one
     * showReplaceFragment assigns.
     */
    @Nullable
    public static Fragment getFragmentFromStack(FragmentActivity activity, FragmentEnum fragmentEnum) {
        return activity.getSupportFragmentManager().findFragmentByTag(fragmentEnum.getName());
    }

    public static void putFragmentInfoBundle() {

    }

    /**
     * Sets enter, exit, pop-enter and pop-exit animations in that order. It must run before
     * operations are added to the transaction, because custom animations apply only to operations
     * added after the call. A type not listed leaves the transaction without custom animations.
     */
    private void setAnimation(FragmentAnimationType animationType, FragmentTransaction manager) {
        switch (animationType) {
            case FADE:
                manager.setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                );
                break;

            // The same slide resource is passed in all four slots, so it plays for entering,
            // exiting and both back-stack directions.
            case SLIDE_IN_RIGHT:
                manager.setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_in_right,
                        R.anim.slide_in_right,
                        R.anim.slide_in_right
                );
                break;

            case SLIDE_IN_LEFT:
                manager.setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_in_left,
                        R.anim.slide_in_left,
                        R.anim.slide_in_left
                );
                break;

            default:
                break;
        }
    }

    /**
     * Basic fragment replacing logic.
     */
    private void showReplaceFragment(
            FragmentManager fragmentManager,
            Fragment screen,
            FragmentAnimationType animType,
            FragmentEnum screenType) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        setAnimation(animType, transaction);

        // Using the enum's name as both tag and back-stack entry name lets getFragmentFromStack
        // find the fragment and popBackStackInclusive pop back to it.
        transaction.replace(screenType.getContainerId(), screen, screenType.getName())
                .addToBackStack(screenType.getName());

        // A plain commit throws IllegalStateException if it is called after the activity has saved
        // its state, unlike the show and hide paths below.
        transaction.commit();
    }

    /**
     * Counts fragments the manager currently holds whose tag equals the enum's name; two added
     * fragments with that tag and one with another tag give 2. A null list and null entries are
     * skipped, so an empty manager gives 0.
     */
    public int countFragmentsOnStack(FragmentActivity activity, FragmentEnum filterScreenType) {
        int fragmentCount = 0;

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

        if (fragments != null) {

            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.getTag() != null && fragment.getTag().equals(filterScreenType.getName())) {
                    fragmentCount++;
                }
            }
        }

        return fragmentCount;
    }

    public void hideFragment(FragmentManager fragmentManager,
                             Fragment screen,
                             FragmentAnimationType animType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setAnimation(animType, transaction);

        transaction.hide(screen);
        // Allowing state loss lets the hide go through even after state was saved, but then it is
        // not restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public int getBackStackEntryCount(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    public void clearStack(FragmentActivity activity) {
        // Hands the activity's top-level manager to the shared clearing routine in
        // ChildFragmentTransactionController.
        ChildFragmentTransactionController.clearStack(activity.getSupportFragmentManager());
    }

    /**
     * True while the view of any added fragment still runs its transition animation.
     */
    public boolean isAnyFragmentAnimated(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Only animations attached to a fragment's root view are seen; a fragment with no
                // view, no animation or a finished animation counts as idle.
                if (fragment != null && fragment.getView() != null && fragment.getView().getAnimation() != null
                        && !fragment.getView().getAnimation().hasEnded()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFragmentOnStack(FragmentActivity activity, FragmentEnum fragmentEnum) {
        return getFragmentFromStack(activity, fragmentEnum) != null;
    }

    public void popBackStack(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }

    public void popBackStackInclusive(FragmentActivity activity, FragmentEnum fragmentEnum) {
        // With POP_BACK_STACK_INCLUSIVE, a name pops entries down to and including the one with
        // that name, and a null enum passes a null name, which pops the whole back stack. The pop
        // runs asynchronously.
        activity.getSupportFragmentManager()
                .popBackStack(fragmentEnum == null ? null : fragmentEnum.getName(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showFragment(FragmentManager fragmentManager,
                             Fragment screen,
                             FragmentAnimationType animType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setAnimation(animType, transaction);

        transaction.show(screen);
        // Like hideFragment, this commits with state loss allowed, so the show goes through even
        // after state is saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces a fragment in an Activity with a new one.
     *
     */
    public void showReplaceFragmentInActivity(FragmentActivity activity,
                                              Fragment screen,
                                              FragmentAnimationType animType,
                                              FragmentEnum screenType) {
        showReplaceFragment(activity.getSupportFragmentManager(), screen, animType, screenType);
    }
}
