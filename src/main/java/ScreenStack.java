import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * A history of displayables for back navigation. Each pushScreen stores the screen that was
 * showing, so popScreen can return to it.
 */
public class ScreenStack extends Stack {
  private Display display;        // store a reference to the one display
  private Displayable rootScreen; // the root screen is a convenience for "destroy-to-main" options
  private Alert errorAlert;       // error alert to catch badly balanced navigation (really shouldn't happen)

  public ScreenStack(Display previouslyAllocatedDisplay,Displayable rootScreen) {
    this.display=previouslyAllocatedDisplay;
    this.rootScreen=rootScreen;
    errorAlert=new Alert("Error");
    errorAlert.setTimeout(Alert.FOREVER);
  }

  public void pushScreen(Displayable nextScreen) { // go "forward" to another screen
    push(display.getCurrent());
    display.setCurrent(nextScreen);
  }

  public void replaceScreen(Displayable nextScreen) { // go to another screen without pushing
    display.setCurrent(nextScreen);
  }

  public void clearToRoot() {
    while (elementCount>1) this.pop();
    display.setCurrent(rootScreen);
  }

  public void popScreen() {
    // An unbalanced pop shows the alert over the root instead of throwing EmptyStackException.
    if(!this.empty()) // if the stack is empty, we've made a mistake in navigation
      display.setCurrent((Displayable)pop());
    else display.setCurrent(errorAlert, rootScreen); // kick to the root and notify the user
  }
}
