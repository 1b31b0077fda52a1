// Stand-in for the unserved com.quinny898 persistentsearch library: only the members this app calls.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: [close] [logo or search field] [voice or clear]. Hidden until revealed;
 * the soft keyboard's search action submits the text.
 */
public class SearchBox extends LinearLayout {

    /** Request code of the voice recognition activity; the host reads the result with it. */
    private static final int VOICE_REQUEST_CODE = 1234;

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged();

        void onSearch(String text);

        void onSearchCleared();
    }

    public interface MenuListener {
        void onMenuClick();

        void onSoftSearchClick();
    }

    private final TextView logo;
    private final EditText search;
    private final TextView actionButton;
    private SearchListener searchListener;
    private MenuListener menuListener;
    private Activity voiceActivity;
    private boolean searchOpen;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(2));
            setBackground(background);
        }
        setElevation(dp(4));

        TextView closeButton = button("\u2190");
        closeButton.setContentDescription("Close search");
        closeButton.setOnClickListener(v -> onCloseClicked());
        addView(closeButton, new LayoutParams(dp(48), dp(48)));

        logo = new TextView(context);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        logo.setTextColor(Color.DKGRAY);
        logo.setSingleLine(true);
        logo.setCompoundDrawablePadding(dp(8));
        logo.setOnClickListener(v -> toggleSearch());
        addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        search = new EditText(context);
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        search.setTextColor(Color.BLACK);
        search.setBackground(null);
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submit();
                return true;
            }
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    submit();
                }
                return true;
            }
            return false;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateActionButton();
                if (searchListener != null) {
                    searchListener.onSearchTermChanged();
                }
            }
        });
        addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        actionButton = button("");
        actionButton.setOnClickListener(v -> onActionClicked());
        addView(actionButton, new LayoutParams(dp(48), dp(48)));

        showSearchField(false);
        setVisibility(GONE);
    }

    public void enableVoiceRecognition(Activity activity) {
        voiceActivity = activity;
        updateActionButton();
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    /** Shows the drawable before the logo text; null removes it. */
    public void setDrawerLogo(Drawable drawable) {
        logo.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    /** Replaces the search text (an empty string clears it) and puts the cursor at its end. */
    public void setSearchString(String text) {
        search.setText(text == null ? "" : text);
        search.setSelection(search.length());
    }

    public String getSearchText() {
        return search.getText().toString();
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Opens the search (field focused, keyboard shown) or closes it, telling the listener. */
    public void toggleSearch() {
        if (searchOpen) {
            closeSearch();
        } else {
            openSearch();
        }
    }

    /** Makes the box visible and opens the search. */
    public void revealFromMenuItem(int menuItemId, Activity activity) {
        // The menu item id and activity are ignored in this stub, so the box simply appears and
        // opens at once; the library instead runs a circular reveal animation from that menu
        // item's view.
        setVisibility(VISIBLE);
        if (!searchOpen) {
            openSearch();
        }
    }

    /** Hides the box (without animation); a search still open is closed first. */
    public void hideCircularly(Activity activity) {
        if (searchOpen) {
            closeSearch();
        }
        hideKeyboard();
        setVisibility(GONE);
    }

    private void openSearch() {
        searchOpen = true;
        setVisibility(VISIBLE);
        showSearchField(true);
        search.requestFocus();
        search.post(() -> {
            InputMethodManager imm = inputMethodManager();
            if (imm != null && searchOpen) {
                imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    private void closeSearch() {
        searchOpen = false;
        hideKeyboard();
        search.clearFocus();
        showSearchField(false);
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void submit() {
        String text = getSearchText();
        if (menuListener != null) {
            menuListener.onSoftSearchClick();
        }
        if (searchListener != null) {
            searchListener.onSearch(text);
        }
    }

    /** The left button closes an open search, then lets the menu listener react. */
    private void onCloseClicked() {
        if (searchOpen) {
            closeSearch();
        }
        if (menuListener != null) {
            menuListener.onMenuClick();
        }
    }

    /** The right button clears the text if there is any, otherwise starts voice input. */
    private void onActionClicked() {
        if (search.length() > 0) {
            setSearchString("");
            if (searchListener != null) {
                searchListener.onSearchCleared();
            }
        } else if (voiceActivity != null) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                voiceActivity.startActivityForResult(intent, VOICE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                voiceActivity = null;
                updateActionButton();
            }
        }
    }

    private void showSearchField(boolean open) {
        logo.setVisibility(open ? GONE : VISIBLE);
        search.setVisibility(open ? VISIBLE : GONE);
        updateActionButton();
    }

    private void updateActionButton() {
        if (search.length() > 0) {
            actionButton.setText("\u2715");
            actionButton.setContentDescription("Clear");
            actionButton.setVisibility(VISIBLE);
        } else if (voiceActivity != null) {
            actionButton.setText("\uD83C\uDFA4");
            actionButton.setContentDescription("Voice search");
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(INVISIBLE);
        }
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }

    private void hideKeyboard() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
