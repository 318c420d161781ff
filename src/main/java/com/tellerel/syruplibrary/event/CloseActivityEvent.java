package com.tellerel.syruplibrary.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on EventBus to close open activities (BaseActivity.onStringEvent). The lists hold simple
 * class names: when the "need" list has entries, only those activities close; when it is empty,
 * every activity closes except those in the "not" list.
 */
public class CloseActivityEvent {

    private final List<String> needCloseActivityList = new ArrayList<>();
    private final List<String> notCloseActivityList = new ArrayList<>();

    public List<String> getNeedCloseActivityList() {
        return needCloseActivityList;
    }

    public List<String> getNotCloseActivityList() {
        return notCloseActivityList;
    }
}
