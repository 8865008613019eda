/*
 * Keeps a local SQLite store with one signed-in user, a question bank with its lessons and
 * subjects, a separate PIR question bank with its own subjects, a glossary, and a simulation
 * question table, and turns rows back into model objects. Lists built elsewhere are bulk-inserted
 * by the add methods. Progress is written back as an answered code through the update methods, and
 * the get and count methods read it out. Per-subject, per-quarter and exam-style selections are
 * built in Java by combining those readers rather than in one SQL query. Methods open the database
 * through the helper and close it after their work, so no connection is kept between calls.
 */
package com.pelsatia.arkeapp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelsatia.arkeapp.glossary.Glossary;
import com.pelsatia.arkeapp.lessons.Lesson;
import com.pelsatia.arkeapp.questionsservice.GlossaryTermFromDatabase;
import com.pelsatia.arkeapp.questionsservice.LessonFromDatabase;
import com.pelsatia.arkeapp.questionsservice.Question;
import com.pelsatia.arkeapp.questionsservice.QuestionFromDatabase;
import com.pelsatia.arkeapp.questionsservice.QuestionPIRFromDatabase;
import com.pelsatia.arkeapp.questionsservice.SubjectFromDatabase;
import com.pelsatia.arkeapp.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The caller chooses the database file name. Android's helper runs onCreate once for each new
 * file, and runs onUpgrade only when DATABASE_VERSION is raised above the version stored in that
 * file.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

	private static final String TAG = SQLiteHandler.class.getSimpleName();

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "fran_arke";

	// Login table name
	private static final String TABLE_LOGIN = "users";

	// Questions table name
    private static final String TABLE_QUESTIONS = "question";

    // Lessons table name
    private static final String TABLE_LESSONS = "lesson";

    // Subjects table name
    private static final String TABLE_SUBJECTS = "subject";

    // Activity glossary table name
    private static final String TABLE_GLOSSARY = "activity_glossary";

    // Questions PIR table name
    private static final String TABLE_PIR_QUESTIONS = "question_pir";

    // Questions PIR Simulation table name
    private static final String TABLE_PIR_SIM_QUESTIONS = "question_pir_sim";

    // Subjects PIR table name
    private static final String TABLE_PIR_SUBJECTS = "subject_pir";

	// Login Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * getUserDetails reads these columns by position (1 to 4, after id at 0), so their order in
	 * CREATE_LOGIN_TABLE must stay as it is.
	 */
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_UID = "uid";
	private static final String KEY_CREATED_AT = "created_at";

	/**
	 * A null cursor factory gives the default cursors. The fixed DATABASE_VERSION decides whether
	 * an existing file is upgraded.
	 */
	public SQLiteHandler(Context context, String dbname) {
		super(context, dbname, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// email is UNIQUE, so calling addUser a second time with the same email inserts nothing,
		// and insert reports -1.
		String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_EMAIL + " TEXT UNIQUE," + KEY_UID + " TEXT,"
				+ KEY_CREATED_AT + " TEXT" + ")";
		db.execSQL(CREATE_LOGIN_TABLE);

        // Readers map this table by column position: id 0, question 1, v_pir 2, answer1-4 at 3-6,
        // v_answer1-4 at 7-10, exposition 11, id_lesson 12, answered 13. A column added anywhere
        // but the end shifts every index in getAllQuestions, getQuestionsByLesson and
        // getPIRQuestions. Flags are stored as TEXT but read with getInt, and SQLite converts "1"
        // to 1.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_QUESTIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,question TEXT,v_pir TEXT,answer1 TEXT,answer2 TEXT,answer3 TEXT,answer4 TEXT,v_answer1 TEXT,v_answer2 TEXT,v_answer3 TEXT,v_answer4 TEXT,exposition TEXT,id_lesson TEXT,answered TEXT)";
        db.execSQL(CREATE_QUESTIONS_TABLE);

        // The indexes on id_lesson and answered serve the per-lesson filters and the answered
        // counts below. onUpgrade drops the tables, which also drops their indexes, so creating
        // them again here does not clash with old ones.
        String CREATE_INDEX_LESSON_ID = "CREATE INDEX " + "index_id_lesson ON " + TABLE_QUESTIONS + "(id_lesson);";
        db.execSQL(CREATE_INDEX_LESSON_ID);

        String CREATE_INDEX_ANSWERED = "CREATE INDEX " + "index_answered ON " + TABLE_QUESTIONS + "(answered);";
        db.execSQL(CREATE_INDEX_ANSWERED);

        // This table has no v_pir column, so every later column sits one position lower than in
        // question: answers at 2-5, flags at 6-9, exposition 10, id_lesson 11, answered 12. The
        // PIR readers use these shifted indexes.
        String CREATE_PIR_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PIR_QUESTIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,question TEXT,answer1 TEXT,answer2 TEXT,answer3 TEXT,answer4 TEXT,v_answer1 TEXT,v_answer2 TEXT,v_answer3 TEXT,v_answer4 TEXT,exposition TEXT,id_lesson TEXT,answered TEXT)";
        db.execSQL(CREATE_PIR_QUESTIONS_TABLE);

        // Index names must be unique across the whole database, not just per table. That is why
        // each question-like table gets its own suffix while the variables are reused.
        CREATE_INDEX_LESSON_ID = "CREATE INDEX " + "index_id_lesson_pir ON " + TABLE_PIR_QUESTIONS + "(id_lesson);";
        db.execSQL(CREATE_INDEX_LESSON_ID);

        CREATE_INDEX_ANSWERED = "CREATE INDEX " + "index_answered_pir ON " + TABLE_PIR_QUESTIONS + "(answered);";
        db.execSQL(CREATE_INDEX_ANSWERED);

        // Lesson readers take id 0, lesson 1, id_subject 2 and lesson_number 3. lesson_number is
        // what the quarter split methods compare against.
        String CREATE_LESSON_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LESSONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,lesson TEXT,id_subject TEXT,lesson_number TEXT)";
        db.execSQL(CREATE_LESSON_TABLE);

        String CREATE_INDEX_SUBJECT_ID = "CREATE INDEX " + "index_id_subject ON " + TABLE_LESSONS + "(id_subject);";
        db.execSQL(CREATE_INDEX_SUBJECT_ID);

        // subject and subject_pir share the same layout, so getAllSubjects and getAllPIRSubjects
        // use identical position mapping. checked is text, starts as "1" on insert, and is read
        // back with getInt.
        String CREATE_SUBJECT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SUBJECTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,subject TEXT,course TEXT,quarters TEXT,checked TEXT)";
        db.execSQL(CREATE_SUBJECT_TABLE);

        String CREATE_PIR_SUBJECT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PIR_SUBJECTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,subject TEXT,course TEXT,quarters TEXT,checked TEXT)";
        db.execSQL(CREATE_PIR_SUBJECT_TABLE);

        // id is assigned by SQLite, since addGlossary never supplies it. getGlossaryTerms reads
        // term at position 1 and definition at 2.
        String CREATE_GLOSSARY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_GLOSSARY + "("
                + KEY_ID + " INTEGER PRIMARY KEY,term TEXT,definition TEXT)";
        db.execSQL(CREATE_GLOSSARY_TABLE);

        // id_question keeps the id of the question_pir row each sim row copies
        String CREATE_PIR_SIM_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PIR_SIM_QUESTIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,question TEXT,answer1 TEXT,answer2 TEXT,answer3 TEXT,answer4 TEXT,v_answer1 TEXT,v_answer2 TEXT,v_answer3 TEXT,v_answer4 TEXT,exposition TEXT,id_lesson TEXT,answered TEXT,id_question INTEGER)";
        db.execSQL(CREATE_PIR_SIM_QUESTIONS_TABLE);

        CREATE_INDEX_LESSON_ID = "CREATE INDEX " + "index_id_lesson_pir_sim ON " + TABLE_PIR_SIM_QUESTIONS + "(id_lesson);";
        db.execSQL(CREATE_INDEX_LESSON_ID);

        CREATE_INDEX_ANSWERED = "CREATE INDEX " + "index_answered_pir_sim ON " + TABLE_PIR_SIM_QUESTIONS + "(answered);";
        db.execSQL(CREATE_INDEX_ANSWERED);

		Log.d(TAG, "Database tables created");
	}

	/**
	 * Both version numbers are ignored. Every table, including the users table, is dropped and
	 * then recreated empty, so any raise of DATABASE_VERSION discards the stored user and all
	 * recorded progress.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LESSONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GLOSSARY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIR_SUBJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIR_QUESTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIR_SIM_QUESTIONS);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Storing user details in database
	 * */
	public void addUser(String name, String email, String uid, String created_at) {
		// No id is supplied, so the INTEGER PRIMARY KEY column receives the new row id. That id is
		// logged, and it is -1 when the insert fails, for example on a duplicate email.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_EMAIL, email);
		values.put(KEY_UID, uid);
		values.put(KEY_CREATED_AT, created_at);

		// Inserting Row
		long id = db.insert(TABLE_LOGIN, null, values);
		db.close(); // Closing database connection

		Log.d(TAG, "NewsItem user inserted into sqlite: " + id);
	}

	/**
	 * Storing update user details in local database
	 * */
	public void updateUserName(String email, String newName) {
		// The row is matched by email through a bound argument. update returns the number of rows
		// changed, which is logged under the name id. It is 0 when no user has that email, and
		// nothing is inserted in that case.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, newName);

		// Update row
		long id = db.update(TABLE_LOGIN, values, "email=?", new String[]{String.valueOf(email)});
		db.close(); // Closing database connection

		Log.d(TAG, "User updated into sqlite: " + id);
	}

	/**
	 * Storing Question details in database
	 * */
	public void addQuestion(List<QuestionFromDatabase> questionList) {
		// All rows go into one transaction, so they are committed together instead of one commit
		// per insert. No id is supplied, so SQLite numbers the rows. Each starts with answered
		// "0", which none of the answered or right counters match.
		SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < questionList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("question", questionList.get(i).getQuestion());
            values.put("v_pir", questionList.get(i).getVPir());
            values.put("answer1", questionList.get(i).getAnswer1());
            values.put("answer2", questionList.get(i).getAnswer2());
            values.put("answer3", questionList.get(i).getAnswer3());
            values.put("answer4", questionList.get(i).getAnswer4());
            values.put("v_answer1", questionList.get(i).getVAnswer1());
            values.put("v_answer2", questionList.get(i).getVAnswer2());
            values.put("v_answer3", questionList.get(i).getVAnswer3());
            values.put("v_answer4", questionList.get(i).getVAnswer4());
            values.put("exposition", questionList.get(i).getExposition());
            values.put("id_lesson", questionList.get(i).getIdLesson());
            values.put("answered", "0");

            // Inserting Row
            long id = db.insert(TABLE_QUESTIONS, null, values);
            Log.d(TAG, "NewsItem question inserted into sqlite: " + id);
        }
        // Marking the transaction successful must come before endTransaction. Without it,
        // endTransaction rolls back every insert made in the loop.
        db.setTransactionSuccessful();
        db.endTransaction();
		db.close(); // Closing database connection
	}

	/**
	 * Storing update question state in local database
	 * */
	public void updateQuestionState(int idQuestion, String answered) {
		// The id is concatenated into the WHERE clause. The counters read the stored code back:
		// "1" counts as answered and right, "-1" counts as answered but not right. For example,
		// after updateQuestionState(42, "-1") row 42 adds to getNumberOfAnsweredQuestionsByLesson
		// but not to getNumberOfRightQuestionsByLesson.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("answered", answered);

		// Update row
		long id = db.update(TABLE_QUESTIONS, values, "id=" + idQuestion, null);
		db.close(); // Closing database connection

		Log.d(TAG, "Question updated into sqlite: " + id);
	}

    /**
     * Storing PIR Question details in database
     * */
    public void addPIRQuestion(List<QuestionPIRFromDatabase> questionPIRList) {
        // Same batch pattern as addQuestion, but into question_pir and without v_pir. Rows are
        // numbered by SQLite and start with answered "0".
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < questionPIRList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("question", questionPIRList.get(i).getQuestion());
            values.put("answer1", questionPIRList.get(i).getAnswer1());
            values.put("answer2", questionPIRList.get(i).getAnswer2());
            values.put("answer3", questionPIRList.get(i).getAnswer3());
            values.put("answer4", questionPIRList.get(i).getAnswer4());
            values.put("v_answer1", questionPIRList.get(i).getVAnswer1());
            values.put("v_answer2", questionPIRList.get(i).getVAnswer2());
            values.put("v_answer3", questionPIRList.get(i).getVAnswer3());
            values.put("v_answer4", questionPIRList.get(i).getVAnswer4());
            values.put("exposition", questionPIRList.get(i).getExposition());
            values.put("id_lesson", questionPIRList.get(i).getIdLesson());
            values.put("answered", "0");

            // Inserting Row
            long id = db.insert(TABLE_PIR_QUESTIONS, null, values);
            Log.d(TAG, "NewsItem question pir inserted into sqlite: " + id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close(); // Closing database connection
    }

    /**
     * Storing update PIR question state in local database
     * */
    public void updatePIRQuestionState(int idQuestion, String answered) {
        // The target is question_pir by id. getAllPIRSimQuestions sets each Question's id to the
        // sim row's id_question, so a state saved for a simulation question lands on its source
        // question_pir row. The sim row's own answered column is left unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("answered", answered);

        // Update row
        long id = db.update(TABLE_PIR_QUESTIONS, values, "id=" + idQuestion, null);
        db.close(); // Closing database connection

        Log.d(TAG, "Question updated into sqlite: " + id);
    }

    /**
     * Storing PIR Simulation Question details in database
     * */
    public void addPIRSimQuestion(String question, String answer1, String answer2, String answer3, String answer4, String vAnswer1, String vAnswer2, String vAnswer3, String vAnswer4, String exposition, String idLesson, String answered, int idQuestion) {
        // Inserts a single row with no transaction, using the answered value the caller passes.
        // id_question stores the question_pir id that getAllPIRSimQuestions later returns as the
        // question's id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("question", question);
        values.put("answer1", answer1);
        values.put("answer2", answer2);
        values.put("answer3", answer3);
        values.put("answer4", answer4);
        values.put("v_answer1", vAnswer1);
        values.put("v_answer2", vAnswer2);
        values.put("v_answer3", vAnswer3);
        values.put("v_answer4", vAnswer4);
        values.put("exposition", exposition);
        values.put("id_lesson", idLesson);
        values.put("answered", answered);
        values.put("id_question", idQuestion);

        // Inserting Row
        long id = db.insert(TABLE_PIR_SIM_QUESTIONS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "NewsItem pir sim question inserted into sqlite: " + id);
    }

    /**
     * Storing update subject state in local database
     * */
    public void updateSubjectChecked(int idSubject, String checked) {
        // Only the subject table is updated; subject_pir rows keep the "1" set by addPIRSubject.
        // The return value is the number of rows changed, 0 when no subject has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("checked", checked);

        // Update row
        long id = db.update(TABLE_SUBJECTS, values, "id=" + idSubject, null);
        db.close(); // Closing database connection

        Log.d(TAG, "Subject updated into sqlite: " + id);
    }

	/**
	 * Storing Lesson details in database
	 * */
	public void addLesson(List<LessonFromDatabase> lessonList) {
		// Ids from the source list are kept so that question.id_lesson and lesson.id_subject can
		// point across tables. A repeated id breaks the primary key; insert then returns -1 for
		// that row only, and the remaining rows still commit.
		SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < lessonList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("id", lessonList.get(i).getId());
            values.put("lesson", lessonList.get(i).getLesson());
            values.put("id_subject", lessonList.get(i).getIdSubject());
            values.put("lesson_number", lessonList.get(i).getLessonNumber());

            // Inserting Row
            long id = db.insert(TABLE_LESSONS, null, values);
            Log.d(TAG, "NewsItem lesson inserted into sqlite: " + id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
		db.close(); // Closing database connection
	}

    /**
     * Storing Subject details in database
     * */
    public void addSubject(List<SubjectFromDatabase> subjectList) {
        // Subject ids are kept from the source. Every subject starts with checked "1", and only
        // updateSubjectChecked changes it later.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < subjectList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("id", subjectList.get(i).getId());
            values.put("subject", subjectList.get(i).getSubject());
            values.put("course", subjectList.get(i).getCourse());
            values.put("quarters", subjectList.get(i).getQuarters());
            values.put("checked", "1");

            // Inserting Row
            long id = db.insert(TABLE_SUBJECTS, null, values);
            Log.d(TAG, "NewsItem subject inserted into sqlite: " + id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close(); // Closing database connection
    }

    /**
     * Storing PIR Subject details in database
     * */
    public void addPIRSubject(List<SubjectFromDatabase> subjectPIRList) {
        // Goes into subject_pir with checked "1". The order in which these rows come back from
        // getAllPIRSubjects decides which per-subject quota each subject gets in the simulation
        // methods.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < subjectPIRList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("id", subjectPIRList.get(i).getId());
            values.put("subject", subjectPIRList.get(i).getSubject());
            values.put("course", subjectPIRList.get(i).getCourse());
            values.put("quarters", subjectPIRList.get(i).getQuarters());
            values.put("checked", "1");

            // Inserting Row
            long id = db.insert(TABLE_PIR_SUBJECTS, null, values);
            Log.d(TAG, "NewsItem subject pir inserted into sqlite: " + id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close(); // Closing database connection
    }

    /**
     * Storing Activity glossary details in database
     * */
    public void addGlossary(List<GlossaryTermFromDatabase> glossaryTermList) {
        // Only term and definition are stored; ids are assigned by SQLite in insertion order.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < glossaryTermList.size(); i++) {

            ContentValues values = new ContentValues();
            values.put("term", glossaryTermList.get(i).getTerm());
            values.put("definition", glossaryTermList.get(i).getDefinition());

            // Inserting Row
            long id = db.insert(TABLE_GLOSSARY, null, values);
            Log.d(TAG, "NewsItem term inserted into sqlite: " + id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close(); // Closing database connection
    }

	/**
	 * Getting user data from database
	 * */
	public HashMap<String, String> getUserDetails() {

		// Only the first row is read, by positions 1 to 4, so id is not included. With an empty
		// table getCount is 0 and the map stays empty. Any exception also leaves an empty or
		// partly filled map instead of propagating.
		HashMap<String, String> user = new HashMap<>();
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// Move to first row
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				user.put("name", cursor.getString(1));
				user.put("email", cursor.getString(2));
				user.put("uid", cursor.getString(3));
				user.put("created_at", cursor.getString(4));
			}
			cursor.close();
			db.close();
			Log.d(TAG, "Fetching user from Sqlite: " + user.toString());
		} catch (Exception ignored) {}
		return user;
	}

	/**
	 * Getting the number of rows in the login table
	 * */
	public int getRowCount() {
		// Counts by fetching every row rather than with COUNT(*). Unlike the other readers, this
		// one has no try block, so a database error reaches the caller.
		String countQuery = "SELECT  * FROM " + TABLE_LOGIN;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();

		// return row count
		return rowCount;
	}

	/**
	 * Delete all users
	 * */
	public void deleteUsers() {
		// Deletes every row of the users table with no WHERE clause; the table itself remains.
		SQLiteDatabase db = this.getWritableDatabase();
		// Delete All Rows
		db.delete(TABLE_LOGIN, null, null);
		db.close();

		Log.d(TAG, "Deleted all user info from sqlite");
	}

    /**
     * Delete questions, lessons, subjects and glossary terms
     * */
    public void deleteQuestions() {
        // Clears six tables: question, lesson, subject, activity_glossary, subject_pir and
        // question_pir. users and question_pir_sim are left as they are. Each step calls
        // getWritableDatabase again because the previous close released the connection.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_QUESTIONS, null, null);
        db.close();

        db = this.getWritableDatabase();
        db.delete(TABLE_LESSONS, null, null);
        db.close();

        db = this.getWritableDatabase();
        db.delete(TABLE_SUBJECTS, null, null);
        db.close();

        db = this.getWritableDatabase();
        db.delete(TABLE_GLOSSARY, null, null);
        db.close();

        db = this.getWritableDatabase();
        db.delete(TABLE_PIR_SUBJECTS, null, null);
        db.close();

        db = this.getWritableDatabase();
        db.delete(TABLE_PIR_QUESTIONS, null, null);
        db.close();

        Log.d(TAG, "Deleted all questions from sqlite");
    }

    /**
     * Delete PIR Simulation Questions
     * */
    public void deleteSimQuestions() {
        // Only question_pir_sim is cleared. addPIRSimQuestion only appends, so rows stay until
        // this runs, and sets built at different times would otherwise be mixed.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_PIR_SIM_QUESTIONS, null, null);
        db.close();

        Log.d(TAG, "Deleted all questions from sqlite");
    }

    /**
     * Rows are mapped by column position. Each flag becomes true only when the stored value reads
     * as 1, so "0" or any other value gives false. answered is copied as an int, for example 0, 1
     * or -1. If an error occurs partway, the rows read so far are returned.
     */
    public List<Question> getAllQuestions() {
        List<Question> questionsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setId(cursor.getInt(0));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(cursor.getInt(2) == 1);
                    question.setAnswer1(cursor.getString(3));
                    question.setAnswer2(cursor.getString(4));
                    question.setAnswer3(cursor.getString(5));
                    question.setAnswer4(cursor.getString(6));
                    question.setVAnswer1(cursor.getInt(7) == 1);
                    question.setVAnswer2(cursor.getInt(8) == 1);
                    question.setVAnswer3(cursor.getInt(9) == 1);
                    question.setVAnswer4(cursor.getInt(10) == 1);
                    question.setExposition(cursor.getString(11));
                    question.setIdLesson(cursor.getInt(12));
                    question.setAnswered(cursor.getInt(13));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * Uses the shifted question_pir positions. vPir is always set to false because this table has
     * no such column.
     */
    public List<Question> getAllPIRQuestions() {
        List<Question> questionsList = new ArrayList<>();

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_QUESTIONS;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setId(cursor.getInt(0));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(false);
                    question.setAnswer1(cursor.getString(2));
                    question.setAnswer2(cursor.getString(3));
                    question.setAnswer3(cursor.getString(4));
                    question.setAnswer4(cursor.getString(5));
                    question.setVAnswer1(cursor.getInt(6) == 1);
                    question.setVAnswer2(cursor.getInt(7) == 1);
                    question.setVAnswer3(cursor.getInt(8) == 1);
                    question.setVAnswer4(cursor.getInt(9) == 1);
                    question.setExposition(cursor.getString(10));
                    question.setIdLesson(cursor.getInt(11));
                    question.setAnswered(cursor.getInt(12));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * Same mapping as getAllPIRQuestions, except that the id comes from column 13, id_question,
     * instead of the sim row's own id at column 0.
     */
    public List<Question> getAllPIRSimQuestions() {
        List<Question> questionsList = new ArrayList<>();

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_SIM_QUESTIONS;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    // The question_pir id, so answers are stored on the question shown
                    question.setId(cursor.getInt(13));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(false);
                    question.setAnswer1(cursor.getString(2));
                    question.setAnswer2(cursor.getString(3));
                    question.setAnswer3(cursor.getString(4));
                    question.setAnswer4(cursor.getString(5));
                    question.setVAnswer1(cursor.getInt(6) == 1);
                    question.setVAnswer2(cursor.getInt(7) == 1);
                    question.setVAnswer3(cursor.getInt(8) == 1);
                    question.setVAnswer4(cursor.getInt(9) == 1);
                    question.setExposition(cursor.getString(10));
                    question.setIdLesson(cursor.getInt(11));
                    question.setAnswered(cursor.getInt(12));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return questionsList;
    }

	/**
	 * The number is compared with the TEXT column id_lesson. SQLite applies the column's text
	 * affinity to the literal, so 5 matches a stored "5". A null idLesson produces
	 * "id_lesson=null", which matches no row and returns an empty list.
	 */
	public List<Question> getQuestionsByLesson(Integer idLesson) {
		List<Question> questionsList = new ArrayList<>();
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE id_lesson=" + idLesson;

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
                    Question question = new Question();
                    question.setId(cursor.getInt(0));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(cursor.getInt(2) == 1);
                    question.setAnswer1(cursor.getString(3));
                    question.setAnswer2(cursor.getString(4));
                    question.setAnswer3(cursor.getString(5));
                    question.setAnswer4(cursor.getString(6));
                    question.setVAnswer1(cursor.getInt(7) == 1);
                    question.setVAnswer2(cursor.getInt(8) == 1);
                    question.setVAnswer3(cursor.getInt(9) == 1);
                    question.setVAnswer4(cursor.getInt(10) == 1);
                    question.setExposition(cursor.getString(11));
                    question.setIdLesson(cursor.getInt(12));
                    question.setAnswered(cursor.getInt(13));
					questionsList.add(question);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception ignored) {}
		return questionsList;
	}

    /**
     * Despite the method name, the value is matched against question_pir.id_lesson.
     * getPIRQuestionsSimulation and getPIRQuestionsShortSimulation pass subject ids from
     * subject_pir here.
     */
    public List<Question> getPIRQuestionsBySubject(Integer idLesson) {
        List<Question> questionsList = new ArrayList<>();

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_QUESTIONS + " WHERE id_lesson=" + idLesson;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setId(cursor.getInt(0));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(false);
                    question.setAnswer1(cursor.getString(2));
                    question.setAnswer2(cursor.getString(3));
                    question.setAnswer3(cursor.getString(4));
                    question.setAnswer4(cursor.getString(5));
                    question.setVAnswer1(cursor.getInt(6) == 1);
                    question.setVAnswer2(cursor.getInt(7) == 1);
                    question.setVAnswer3(cursor.getInt(8) == 1);
                    question.setVAnswer4(cursor.getInt(9) == 1);
                    question.setExposition(cursor.getString(10));
                    question.setIdLesson(cursor.getInt(11));
                    question.setAnswered(cursor.getInt(12));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * A row counts as answered when its code is "-1" or "1"; "0" is excluded. For a lesson with
     * codes 0, 1, -1, 1 this returns 3, the right count returns 2 and the total returns 4.
     */
    public int getNumberOfAnsweredQuestionsByLesson(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE (answered='-1' OR answered='1') AND id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Counts only rows coded "1" in the given lesson.
     */
    public int getNumberOfRightQuestionsByLesson(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE answered='1' AND id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Counts every row of the lesson whatever its answered code, so the answered and right counts
     * for the same lesson never exceed it.
     */
    public int getNumberOfQuestionsByLesson(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Same three counts as the per-lesson methods, but over question_pir. Each compares the given
     * value with id_lesson, as getPIRQuestionsBySubject does.
     */
    public int getNumberOfAnsweredPIRQuestionsBySubject(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_QUESTIONS + " WHERE (answered='-1' OR answered='1') AND id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    public int getNumberOfRightPIRQuestionsBySubject(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_QUESTIONS + " WHERE answered='1' AND id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    public int getNumberOfPIRQuestionsBySubject(Integer idLesson) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_QUESTIONS + " WHERE id_lesson=" + idLesson;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * ids is inserted as raw SQL inside parentheses, so the caller must pass a full condition, for
     * example "id_lesson=3 OR id_lesson=7". An empty string gives "AND ()", which is a syntax
     * error; the exception is swallowed and 0 is returned.
     */
    public int getNumberOfAnsweredQuestionsBySubject(String ids) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE (answered='-1' OR answered='1') AND (" + ids + ")";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Same raw condition as getNumberOfAnsweredQuestionsBySubject, narrowed to rows coded "1".
     */
    public int getNumberOfRightQuestionsBySubject(String ids) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE answered='1' AND (" + ids + ")";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Here ids follows WHERE directly, with no parentheses or other terms, so the condition alone
     * decides which rows are counted.
     */
    public int getNumberOfQuestionsBySubject(String ids) {
        int count = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE " + ids;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            count = cursor.getCount();

            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * There is no ORDER BY, so lessons come back in whatever order SQLite returns them. Callers
     * that split by quarter compare lesson_number and do not depend on this order.
     */
    public List<Lesson> getLessonsbySubject(int idSubject) {
        List<Lesson> lessonsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_LESSONS + " WHERE id_subject=" + idSubject;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Lesson lesson = new Lesson();
                    lesson.setId(cursor.getInt(0));
                    lesson.setLesson(cursor.getString(1));
                    lesson.setIdSubject(cursor.getInt(2));
                    lesson.setLessonNumber(cursor.getInt(3));
                    lessonsList.add(lesson);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return lessonsList;
    }

    /**
     * Reads every lesson with the same positional mapping as getLessonsbySubject.
     */
    public List<Lesson> getAllLessons() {
        List<Lesson> lessonsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_LESSONS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Lesson lesson = new Lesson();
                    lesson.setId(cursor.getInt(0));
                    lesson.setLesson(cursor.getString(1));
                    lesson.setIdSubject(cursor.getInt(2));
                    lesson.setLessonNumber(cursor.getInt(3));
                    lessonsList.add(lesson);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return lessonsList;
    }

    /**
     * course, quarters and checked are read with getInt, so their stored text must be numeric to
     * come through as its value.
     */
    public List<Subject> getAllSubjects() {
        List<Subject> subjectsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_SUBJECTS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Subject subject = new Subject();
                    subject.setId(cursor.getInt(0));
                    subject.setSubject(cursor.getString(1));
                    subject.setCourse(cursor.getInt(2));
                    subject.setQuarters(cursor.getInt(3));
                    subject.setChecked(cursor.getInt(4));
                    subjectsList.add(subject);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return subjectsList;
    }

    /**
     * Same mapping as getAllSubjects, but from subject_pir. With no ORDER BY, each subject's list
     * position comes from SQLite's row order, and the simulation quotas depend on that position.
     */
    public List<Subject> getAllPIRSubjects() {
        List<Subject> subjectsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_PIR_SUBJECTS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Subject subject = new Subject();
                    subject.setId(cursor.getInt(0));
                    subject.setSubject(cursor.getString(1));
                    subject.setCourse(cursor.getInt(2));
                    subject.setQuarters(cursor.getInt(3));
                    subject.setChecked(cursor.getInt(4));
                    subjectsList.add(subject);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return subjectsList;
    }

    /**
     * Runs one query for the lessons and then one per lesson, each opening and closing the
     * database. Questions come back grouped lesson by lesson, in lesson order.
     */
    public List<Question> getQuestionsBySubject(int idSubject) {
        List<Lesson> lessonsList = getLessonsbySubject(idSubject);
        List<Question> questionsList = new ArrayList<>();

        for (int i = 0; i < lessonsList.size(); i++) {
            questionsList.addAll(getQuestionsByLesson(lessonsList.get(i).getId()));
        }
        return questionsList;
    }

    /**
     * Keeps lessons whose lesson_number is below quarter. For example, with quarter 6 and lessons
     * numbered 1 to 10, lessons 1 to 5 land here and 6 to 10 in getQuestionsBySecondQuarter.
     */
    public List<Question> getQuestionsByFirstQuarter(int idSubject, int quarter) {
        List<Lesson> lessonsList = getLessonsbySubject(idSubject);
        List<Question> questionsList = new ArrayList<>();

        for (int i = 0; i < lessonsList.size(); i++) {
            if (lessonsList.get(i).getLessonNumber() < quarter) {
                questionsList.addAll(getQuestionsByLesson(lessonsList.get(i).getId()));
            }
        }
        return questionsList;
    }

    /**
     * Uses >= against the same quarter value, the exact complement of the first-quarter test. With
     * both calls, each lesson of the subject appears exactly once.
     */
    public List<Question> getQuestionsBySecondQuarter(int idSubject, int quarter) {
        List<Lesson> lessonsList = getLessonsbySubject(idSubject);
        List<Question> questionsList = new ArrayList<>();

        for (int i = 0; i < lessonsList.size(); i++) {
            if (lessonsList.get(i).getLessonNumber() >= quarter) {
                questionsList.addAll(getQuestionsByLesson(lessonsList.get(i).getId()));
            }
        }
        return questionsList;
    }

    /**
     * Reads the question table, not question_pir, and keeps rows whose v_pir is "1". It uses the
     * full question column positions.
     */
    public List<Question> getPIRQuestions() {
        List<Question> questionsList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE v_pir='1'";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Question question = new Question();
                    question.setId(cursor.getInt(0));
                    question.setQuestion(cursor.getString(1));
                    question.setVPir(cursor.getInt(2) == 1);
                    question.setAnswer1(cursor.getString(3));
                    question.setAnswer2(cursor.getString(4));
                    question.setAnswer3(cursor.getString(5));
                    question.setAnswer4(cursor.getString(6));
                    question.setVAnswer1(cursor.getInt(7) == 1);
                    question.setVAnswer2(cursor.getInt(8) == 1);
                    question.setVAnswer3(cursor.getInt(9) == 1);
                    question.setVAnswer4(cursor.getInt(10) == 1);
                    question.setExposition(cursor.getString(11));
                    question.setIdLesson(cursor.getInt(12));
                    question.setAnswered(cursor.getInt(13));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * For each PIR subject, shuffles its questions and takes a fixed number by the subject's
     * position: 11, 27, 4, 10, 9, 10, 68, 10, 11, 6 and 59 for positions 0 to 10, 225 in all.
     * Subjects beyond position 10 add nothing. If a subject has fewer questions than its quota,
     * subList throws, the catch ends the loop, and only the questions from earlier subjects are
     * returned.
     */
    public List<Question> getPIRQuestionsSimulation() {
        List<Question> questionsList = new ArrayList<>();
        try {
            List<Subject> allPIRSubjects = new ArrayList<>();
            List<Question> questionsBySubjectList = new ArrayList<>();

            allPIRSubjects.addAll(getAllPIRSubjects());

            for (int i = 0; i < allPIRSubjects.size(); i++) {
                int id = allPIRSubjects.get(i).getId();
                // The buffer is reused for each subject. subList is only a view of it, but addAll
                // copies those elements into questionsList before the next clear, so clearing does
                // not touch questions already taken.
                questionsBySubjectList.clear();
                questionsBySubjectList.addAll(getPIRQuestionsBySubject(id));
                // A new Random gives a different order on each call. Taking the first n of the
                // shuffled list yields n distinct questions from that subject.
                Collections.shuffle(questionsBySubjectList, new Random());

                switch (i) {
                    case 0:
                        questionsList.addAll(questionsBySubjectList.subList(0, 11));
                        break;
                    case 1:
                        questionsList.addAll(questionsBySubjectList.subList(0, 27));
                        break;
                    case 2:
                        questionsList.addAll(questionsBySubjectList.subList(0, 4));
                        break;
                    case 3:
                        questionsList.addAll(questionsBySubjectList.subList(0, 10));
                        break;
                    case 4:
                        questionsList.addAll(questionsBySubjectList.subList(0, 9));
                        break;
                    case 5:
                        questionsList.addAll(questionsBySubjectList.subList(0, 10));
                        break;
                    case 6:
                        questionsList.addAll(questionsBySubjectList.subList(0, 68));
                        break;
                    case 7:
                        questionsList.addAll(questionsBySubjectList.subList(0, 10));
                        break;
                    case 8:
                        questionsList.addAll(questionsBySubjectList.subList(0, 11));
                        break;
                    case 9:
                        questionsList.addAll(questionsBySubjectList.subList(0, 6));
                        break;
                    case 10:
                        questionsList.addAll(questionsBySubjectList.subList(0, 59));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * Same pattern with smaller quotas: 1, 3, none, 1, 1, 1, 8, 1, 1, 1 and 7 for positions 0 to
     * 10, 25 in all. Position 2 has no case and falls to default, so it adds nothing. A subject
     * below its quota ends the loop the same way as in getPIRQuestionsSimulation.
     */
    public List<Question> getPIRQuestionsShortSimulation() {
        List<Question> questionsList = new ArrayList<>();

        try {
            List<Subject> allPIRSubjects = new ArrayList<>();
            List<Question> questionsBySubjectList = new ArrayList<>();

            allPIRSubjects.addAll(getAllPIRSubjects());

            for (int i = 0; i < allPIRSubjects.size(); i++) {
                int id = allPIRSubjects.get(i).getId();
                questionsBySubjectList.clear();
                questionsBySubjectList.addAll(getPIRQuestionsBySubject(id));
                Collections.shuffle(questionsBySubjectList, new Random());

                switch (i) {
                    case 0:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 1:
                        questionsList.addAll(questionsBySubjectList.subList(0, 3));
                        break;
                    case 3:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 4:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 5:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 6:
                        questionsList.addAll(questionsBySubjectList.subList(0, 8));
                        break;
                    case 7:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 8:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 9:
                        questionsList.addAll(questionsBySubjectList.subList(0, 1));
                        break;
                    case 10:
                        questionsList.addAll(questionsBySubjectList.subList(0, 7));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * Loads every PIR question and keeps those whose answered code is below zero, that is, stored
     * as "-1". Order follows getAllPIRQuestions, and rows coded "0" or "1" are skipped.
     */
    public List<Question> getPIRQuestionsFailed() {
        List<Question> questionsList = new ArrayList<>();
        try {
            List<Question> questionsPIRList = new ArrayList<>();

            questionsPIRList.addAll(getAllPIRQuestions());

            for (int i = 0; i < questionsPIRList.size(); i++) {
                if (questionsPIRList.get(i).getAnswered() < 0) {
                    questionsList.add(questionsPIRList.get(i));
                }
            }
        } catch (Exception ignored) {}
        return questionsList;
    }

    /**
     * Only term and definition are copied; the id at position 0 is not kept on the Glossary
     * object. Terms come back in table order.
     */
    public List<Glossary> getGlossaryTerms() {
        List<Glossary> glossaryList = new ArrayList<>();

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_GLOSSARY;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Glossary glossary = new Glossary();
                    glossary.setTerm(cursor.getString(1));
                    glossary.setDefinition(cursor.getString(2));
                    glossaryList.add(glossary);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ignored) {}
        return glossaryList;
    }
}
