/*
 * ButterKnife binder for SubjectsList: bind looks up the back button and the list view by id in
 * the source, casts them into the activity's fields and fails if either id is absent. unbind sets
 * both fields back to null.
 */
package com.pelsatia.arkeapp.subjects;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class SubjectsList$$ViewBinder<T extends com.pelsatia.arkeapp.subjects.SubjectsList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.listView = null;
  }
}
