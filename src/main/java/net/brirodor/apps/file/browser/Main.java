/*
 * Starts the file browser. Any failure at startup is printed to the console, and the process waits
 * for Enter before it exits.
 */
package net.brirodor.apps.file.browser;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class Main {
    private Main() {
    }

    public static void main(String[] pArgs) {
        try {
            FileBrowser.doMain(FileBrowser.class, pArgs);
        }
        catch (Throwable e) {
            System.out.println("");
            System.out.println("A severe error has occurred, cannot continue:");
            System.out.println("");
            e.printStackTrace(System.out);
            System.out.println("");
            System.out.println("Consider re-installing the application to make required libraries available.");
            System.out.println("");
            System.out.print("Press ENTER to terminate ...");
            try {
                // Waits for Enter so the error stays on screen in a console window; a failed read
                // is ignored.
                new BufferedReader(new InputStreamReader(System.in)).readLine();
            }
            catch (Exception e2) {
                // can't help it
            }
            // Exits with -1 whatever the kind of failure.
            System.exit(-1);
        }
    }
}
