// Stand-in for the publisher's game SDK (a sign-in service): the screen orientation given to init.
package com.lingwan.lssuedsdk.bean.info;

public enum Orientation {
    LANDSCAPE
}
