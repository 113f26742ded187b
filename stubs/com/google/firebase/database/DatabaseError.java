// Stand-in for the realtime database client: the in-memory tree never cancels a listen, so none is made.
package com.google.firebase.database;

/**
 * Has no getCode, getMessage or toException, unlike the client's DatabaseError, which carries a
 * code and a message.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
