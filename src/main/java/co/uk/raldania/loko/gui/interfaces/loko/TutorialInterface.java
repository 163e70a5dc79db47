/*
 * One hook that shows the tutorial helper for a TutorialTypeEnum when needed.
 */
package co.uk.raldania.loko.gui.interfaces.loko;

import co.uk.raldania.loko.enumeration.TutorialTypeEnum;

public interface TutorialInterface {
    void setHelperIfNeeded(TutorialTypeEnum typeEnum);
}
