/*
 * Copies views from the inflated quiz layout into the fields of a Test screen, and clears them
 * again. bind looks up each resource id in the given source through the ButterKnife Finder and
 * casts the view to the field's type, one field after another. unbind sets the same fields back to
 * null. The 32 ids and fields here match the 32 @Bind annotations on Test, so adding, renaming or
 * retyping a bound field there needs the same change in both methods.
 */
package com.pelsatia.arkeapp.tests;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

/**
 * T is bounded by Test so this code can assign straight into Test's package-private view fields.
 * Those fields are visible to it only because it is in the same package as Test.
 */
public class Test$$ViewBinder<T extends com.pelsatia.arkeapp.tests.Test> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView fetches the view with the given id from
   * source, and castView converts it to the field's declared type. The quoted text names the field
   * in the failure message when the view is absent or has another type. Fields are filled in the
   * order Test declares them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view to the cast on the next line.
    View view;
    // If the layout lacks this id the call fails here, and every field after it stays unassigned.
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.backStarBox, "field 'backSartBoxBtn'");
    target.backSartBoxBtn = finder.castView(view, R.id.backStarBox, "field 'backSartBoxBtn'");
    view = finder.findRequiredView(source, R.id.percent, "field 'questionNumber'");
    target.questionNumber = finder.castView(view, R.id.percent, "field 'questionNumber'");
    view = finder.findRequiredView(source, R.id.glossary, "field 'glossaryBtn'");
    target.glossaryBtn = finder.castView(view, R.id.glossary, "field 'glossaryBtn'");
    view = finder.findRequiredView(source, R.id.next_question, "field 'nextQuestionBtn'");
    target.nextQuestionBtn = finder.castView(view, R.id.next_question, "field 'nextQuestionBtn'");
    view = finder.findRequiredView(source, R.id.question_text, "field 'questionText'");
    target.questionText = finder.castView(view, R.id.question_text, "field 'questionText'");
    view = finder.findRequiredView(source, R.id.answer1, "field 'answer1Btn'");
    target.answer1Btn = finder.castView(view, R.id.answer1, "field 'answer1Btn'");
    view = finder.findRequiredView(source, R.id.answer2, "field 'answer2Btn'");
    target.answer2Btn = finder.castView(view, R.id.answer2, "field 'answer2Btn'");
    view = finder.findRequiredView(source, R.id.answer3, "field 'answer3Btn'");
    target.answer3Btn = finder.castView(view, R.id.answer3, "field 'answer3Btn'");
    view = finder.findRequiredView(source, R.id.answer4, "field 'answer4Btn'");
    target.answer4Btn = finder.castView(view, R.id.answer4, "field 'answer4Btn'");
    view = finder.findRequiredView(source, R.id.answer1withShape, "field 'answer1Box'");
    target.answer1Box = finder.castView(view, R.id.answer1withShape, "field 'answer1Box'");
    view = finder.findRequiredView(source, R.id.answer2withShape, "field 'answer2Box'");
    target.answer2Box = finder.castView(view, R.id.answer2withShape, "field 'answer2Box'");
    view = finder.findRequiredView(source, R.id.answer3withShape, "field 'answer3Box'");
    target.answer3Box = finder.castView(view, R.id.answer3withShape, "field 'answer3Box'");
    view = finder.findRequiredView(source, R.id.answer4withShape, "field 'answer4Box'");
    target.answer4Box = finder.castView(view, R.id.answer4withShape, "field 'answer4Box'");
    view = finder.findRequiredView(source, R.id.exposition, "field 'expositionBox'");
    target.expositionBox = finder.castView(view, R.id.exposition, "field 'expositionBox'");
    view = finder.findRequiredView(source, R.id.test, "field 'testBox'");
    target.testBox = finder.castView(view, R.id.test, "field 'testBox'");
    view = finder.findRequiredView(source, R.id.start, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.start, "field 'startBtn'");
    // memoriButtons is cast to a LinearLayout, the type declared in Test, so changing the
    // container type in the layout alone would fail at this cast.
    view = finder.findRequiredView(source, R.id.memori, "field 'memoriButtons'");
    target.memoriButtons = finder.castView(view, R.id.memori, "field 'memoriButtons'");
    view = finder.findRequiredView(source, R.id.new_sim, "field 'newSimBtn'");
    target.newSimBtn = finder.castView(view, R.id.new_sim, "field 'newSimBtn'");
    view = finder.findRequiredView(source, R.id.continue_sim, "field 'continueSimButton'");
    target.continueSimButton = finder.castView(view, R.id.continue_sim, "field 'continueSimButton'");
    view = finder.findRequiredView(source, R.id.startBox, "field 'startBox'");
    target.startBox = finder.castView(view, R.id.startBox, "field 'startBox'");
    view = finder.findRequiredView(source, R.id.start_image, "field 'startImage'");
    target.startImage = finder.castView(view, R.id.start_image, "field 'startImage'");
    view = finder.findRequiredView(source, R.id.start_image_background, "field 'startImageBackground'");
    target.startImageBackground = finder.castView(view, R.id.start_image_background, "field 'startImageBackground'");
    view = finder.findRequiredView(source, R.id.test_title, "field 'testTitle'");
    target.testTitle = finder.castView(view, R.id.test_title, "field 'testTitle'");
    view = finder.findRequiredView(source, R.id.test_title_2, "field 'testTitle2'");
    target.testTitle2 = finder.castView(view, R.id.test_title_2, "field 'testTitle2'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.view_results, "field 'viewResultsBtn'");
    target.viewResultsBtn = finder.castView(view, R.id.view_results, "field 'viewResultsBtn'");
    view = finder.findRequiredView(source, R.id.right_wrong, "field 'rightWorng'");
    target.rightWorng = finder.castView(view, R.id.right_wrong, "field 'rightWorng'");
    view = finder.findRequiredView(source, R.id.exposition_test, "field 'expositionTxt'");
    target.expositionTxt = finder.castView(view, R.id.exposition_test, "field 'expositionTxt'");
    // The ScrollView is later scrolled to the top by Test each time a question is drawn.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.layout, "field 'mainLayout'");
    // The last binding; a failure earlier in the method means this checkbox is never assigned.
    view = finder.findRequiredView(source, R.id.checkBox_wrong_questions, "field 'checkBoxWrongQuestions'");
    target.checkBoxWrongQuestions = finder.castView(view, R.id.checkBox_wrong_questions, "field 'checkBoxWrongQuestions'");
  }

  /**
   * Drops every reference that bind set, one line per field in the same order, so the target no
   * longer holds these views. It touches no other state and leaves the click listeners set by Test
   * in place.
   */
  @Override
  public void unbind(T target) {
    // Leaves the fields null, so Test code that runs after unbind and reads a view field would get
    // null.
    target.backBtn = null;
    target.backSartBoxBtn = null;
    target.questionNumber = null;
    target.glossaryBtn = null;
    target.nextQuestionBtn = null;
    target.questionText = null;
    target.answer1Btn = null;
    target.answer2Btn = null;
    target.answer3Btn = null;
    target.answer4Btn = null;
    target.answer1Box = null;
    target.answer2Box = null;
    target.answer3Box = null;
    target.answer4Box = null;
    target.expositionBox = null;
    target.testBox = null;
    target.startBtn = null;
    target.memoriButtons = null;
    target.newSimBtn = null;
    target.continueSimButton = null;
    target.startBox = null;
    target.startImage = null;
    target.startImageBackground = null;
    target.testTitle = null;
    target.testTitle2 = null;
    target.nextBtn = null;
    target.viewResultsBtn = null;
    target.rightWorng = null;
    target.expositionTxt = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.checkBoxWrongQuestions = null;
  }
}
