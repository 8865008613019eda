/*
 * Wires the settings screen's views into a Settings instance. bind looks up six views by id in the
 * source and stores each one, cast to its field's type, in the matching field of the target.
 * unbind nulls those same six fields so the target stops holding the views.
 */
package com.pelsatia.arkeapp.menu.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class Settings$$ViewBinder<T extends Settings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so each of
    // these ids must exist in the inflated layout. castView then casts the view to the declared
    // type of the field.
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.max_questions, "field 'maxQuestionsEtxt'");
    target.maxQuestionsEtxt = finder.castView(view, R.id.max_questions, "field 'maxQuestionsEtxt'");
    view = finder.findRequiredView(source, R.id.reset_progress, "field 'resetProgressBtn'");
    target.resetProgressBtn = finder.castView(view, R.id.reset_progress, "field 'resetProgressBtn'");
    view = finder.findRequiredView(source, R.id.update_questions, "field 'updateQuestionsBtn'");
    target.updateQuestionsBtn = finder.castView(view, R.id.update_questions, "field 'updateQuestionsBtn'");
    view = finder.findRequiredView(source, R.id.choose_subjects, "field 'chooseSubjectsBtn'");
    target.chooseSubjectsBtn = finder.castView(view, R.id.choose_subjects, "field 'chooseSubjectsBtn'");
    view = finder.findRequiredView(source, R.id.about, "field 'aboutBtn'");
    target.aboutBtn = finder.castView(view, R.id.about, "field 'aboutBtn'");
  }

  /**
   * Clears exactly the fields that bind set, so any new binding must be added to both methods.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.maxQuestionsEtxt = null;
    target.resetProgressBtn = null;
    target.updateQuestionsBtn = null;
    target.chooseSubjectsBtn = null;
    target.aboutBtn = null;
  }
}
