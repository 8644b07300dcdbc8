/* Stand-in for a phone's process name: an LD_PRELOAD library that sets the JVM's command line
 * (/proc/self/cmdline) to $PROC_NAME, so BaseNavApp runs its main-process path under Robolectric. */
#include <stdlib.h>
#include <string.h>
static void rename_process(int argc, char **argv, char **envp) {
    const char *name = getenv("PROC_NAME");
    if (!name || argc < 1) return;
    char *start = argv[0];
    char *end = argv[argc - 1] + strlen(argv[argc - 1]);
    for (int i = 0; i < argc; i++) argv[i] = strdup(argv[i]);
    size_t room = end - start;
    memset(start, 0, room);
    strncpy(start, name, room);
}
__attribute__((section(".init_array"))) void (*procname_init)(int, char **, char **) = rename_process;
