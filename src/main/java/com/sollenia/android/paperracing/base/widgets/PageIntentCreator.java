package com.sollenia.android.paperracing.base.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what PageIntent.writeToParcel writes: the page class by name, the extras and the
 * return flag.
 */
public class PageIntentCreator implements Parcelable.Creator<PageIntent> {
  @Override
  public PageIntent createFromParcel(Parcel in) {
    Class targetClass;
    try {
      // The reads must keep the write order: class name, bundle, then the flag as an int. An
      // unknown class name fails the whole read unchecked.
      targetClass = Class.forName(in.readString());
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    // PageIntent's class loader lets the bundle rebuild parcelable extras of the app's own
    // classes.
    PageIntent intent = new PageIntent(targetClass, in.readBundle(PageIntent.class.getClassLoader()));
    intent.isReturn = in.readInt() != 0;
    return intent;
  }

  @Override
  public PageIntent[] newArray(int size) {
    return new PageIntent[size];
  }
}
