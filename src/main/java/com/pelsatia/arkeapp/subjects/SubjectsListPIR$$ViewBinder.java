/*
 * ButterKnife binder for SubjectsListPIR: bind finds five required views by id in the source and
 * casts each into the matching activity field, failing on a missing id. The five are the back
 * button, the list view and the full-exam, short-exam and wrong-questions buttons. unbind sets the
 * same five fields back to null.
 */
package com.pelsatia.arkeapp.subjects;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class SubjectsListPIR$$ViewBinder<T extends com.pelsatia.arkeapp.subjects.SubjectsListPIR> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.global_full, "field 'globalBtn'");
    target.globalBtn = finder.castView(view, R.id.global_full, "field 'globalBtn'");
    view = finder.findRequiredView(source, R.id.global_short, "field 'globalShortBtn'");
    target.globalShortBtn = finder.castView(view, R.id.global_short, "field 'globalShortBtn'");
    view = finder.findRequiredView(source, R.id.wrong_questions, "field 'wrongQuestionsBtn'");
    target.wrongQuestionsBtn = finder.castView(view, R.id.wrong_questions, "field 'wrongQuestionsBtn'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.listView = null;
    target.globalBtn = null;
    target.globalShortBtn = null;
    target.wrongQuestionsBtn = null;
  }
}
