/*
 * Parcelable description of a page to show, made of its target class, a Bundle of extras and an
 * isReturn flag that starts false. writeToParcel writes the class by its full name, then the
 * extras, then the flag as 1 or 0. A reader therefore has to resolve the class from that name and
 * read the values in the same order.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PageIntent implements Parcelable {
  private Class targetClass;
  public Bundle extras;
  public boolean isReturn;

  public PageIntent(Class targetClass) {
    // Starts with an empty Bundle so extras is never null for intents built this way.
    this(targetClass, new Bundle());
  }

  /**
   * Package-private, so code outside this package goes through the public constructor, which
   * supplies an empty Bundle.
   */
  PageIntent(Class targetClass, Bundle extras) {
    this.targetClass = targetClass;
    this.extras = extras;

    this.isReturn = false;
  }

  public Class getPageClass() {
    return targetClass;
  }

  // /////////////////////////////////////////////////////////////////////////
  // Parcelable implementation

  public static final Parcelable.Creator CREATOR = new PageIntentCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Uses the simple class name, leaving out the package, to keep log output short.
    return String.format("PageIntent (class = '%s'; isReturn = %s; extras = %s;)", targetClass.getSimpleName(), isReturn, extras);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(targetClass.getName());
    dest.writeBundle(extras);
    dest.writeInt(isReturn ? 1 : 0);
  }
}
