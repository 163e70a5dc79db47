/*
 * Runs fragment transactions on child fragment managers. The public show method first links the
 * child to its parent, then hands off to a private helper that picks the animations and replaces
 * the container content. The helper records the enum's name as both the fragment tag and the back
 * stack name. The pop and lookup methods find entries by that same name, so fragments must be
 * added through the show path to match.
 */
package co.uk.raldania.loko.controller.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;

public class ChildFragmentTransactionController{

    /**
     * This class provide utility methods for performing transactions between Fragments (e.g. replace, remove, add to back stack, pop back stack).
     */

    private static void showFragment(FragmentManager fragmentManager,Fragment fragment
            , FragmentAnimationType fragmentAnimationType,FragmentEnum currentFragmentEnum) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The four resources are the enter, exit, pop-enter and pop-exit animations; a type not
        // listed in this switch adds no custom animations.
        switch (fragmentAnimationType) {
            case FADE:
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                                                R.anim.fade_in, R.anim.fade_out);
                break;
            case SLIDE_IN_UP:
                transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                                                R.anim.slide_up, R.anim.slide_down);
                break;
            case SLIDE_IN_DOWN:
                transaction.setCustomAnimations(R.anim.slide_in_back, R.anim.slide_out_back
                                                ,R.anim.slide_in_back, R.anim.fade_out);
                break;
            case SLIDE_IN_RIGHT:
                transaction.setCustomAnimations(R.anim.slide_in_next, R.anim.slide_out_next,
                                                R.anim.slide_in_next, R.anim.slide_out_next);
                break;
        }

        // The enum name is both tag and back stack name, which is what isFragmentOnStack and
        // popBackStackInclusive look up; allowing state loss avoids an exception when the host
        // state is already saved.
        transaction.replace(currentFragmentEnum.getContainerId(), fragment, currentFragmentEnum.getName())
                .addToBackStack(currentFragmentEnum.getName()).commitAllowingStateLoss();


    }


    public static void popBackStackInclusive(Fragment fragment,FragmentEnum fragmentEnum){
        // Pops synchronously down to and including the entry named by the enum; a null enum passes
        // a null name.
        fragment.getChildFragmentManager().popBackStackImmediate(fragmentEnum == null ? null : fragmentEnum.getName()
        ,FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void clearStack(FragmentManager fragmentManager) {
        // The count is read once because each immediate pop shrinks it; for example, 3 entries
        // give 3 synchronous pops, leaving the stack empty.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public static void popBackStack(MapFragment mapFragment) {

        // The event fragment is removed in its own commit before the back stack pop; both are
        // queued rather than run at once.
        if(mapFragment.getMapFragmentController().mEventFragment != null) {

            FragmentManager fm = mapFragment.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mapFragment.getMapFragmentController().mEventFragment);
            ft.commit();

        }

        mapFragment.getChildFragmentManager().popBackStack();


    }

    public static void showReplaceFragmentInFragment(MainFragment parentFragment,MainFragment childFragment
    ,FragmentAnimationType animationType, FragmentEnum fragmentEnum){

        // Called before the transaction is committed, so the child already holds its parent when
        // the replace runs.
        childFragment.attachInterface(parentFragment);

        showFragment(parentFragment.getChildFragmentManager(), childFragment,
                animationType, fragmentEnum);

    }

    public static boolean isFragmentOnStack(FragmentManager fragmentManage,FragmentEnum fragmentEnum) {
        // True only while the manager holds a fragment tagged with the enum's name.
        return fragmentManage.findFragmentByTag(fragmentEnum.getName()) != null;
    }



    public static void saveFragentInBundle(){

    }
}
